// Stand-in for ByteDance's mediation test tool (com.bytedance.mtesttools): a developer screen of the ad SDK; opens nothing.
package com.bytedance.mtesttools.api;

import android.app.Activity;

public class TTMediationTestTool {
    public static void launchTestTools(Activity activity) {
    }
}
