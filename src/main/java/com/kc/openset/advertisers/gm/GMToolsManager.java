package com.kc.openset.advertisers.gm;

import android.app.Activity;

import com.bytedance.mtesttools.api.TTMediationTestTool;

/**
 * Opens GroMore's mediation test tool. GMInitAdapter calls it only when the tool's library is
 * present, so this class is loaded only then.
 */
public class GMToolsManager {

    public static void startTestTool(Activity activity) {
        TTMediationTestTool.launchTestTools(activity);
    }
}
