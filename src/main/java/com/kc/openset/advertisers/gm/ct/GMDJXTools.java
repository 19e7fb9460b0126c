package com.kc.openset.advertisers.gm.ct;

import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.util.ContextUtils;

/**
 * Starts the short-video content SDK once GroMore has started (GMInitAdapter). That SDK is
 * optional: without it, this only logs, as GMConfig.isCt does.
 */
public class GMDJXTools {

    private static final String TAG = "GMDJXTools";

    /**
     * @param context null for the context the ad SDK holds
     */
    public static void init(Context context) {
        try {
            DJXSdk.init(context != null ? context : ContextUtils.getContext());
        } catch (NoClassDefFoundError e) {
            LogUtilsBridge.e(TAG, "no short-video content SDK, exception-->" + e);
        }
    }
}
