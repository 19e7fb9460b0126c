/*
 * Initialises the GroMore ad SDK for the bridge's init and start phases and exposes its version
 * and debug test tool. init hands the application context and the configuration from getTTAdConfig
 * to TTAdSdk.init, reporting before and after. start then calls TTAdSdk.start and reports success
 * or failure from its asynchronous callback.
 */
package com.kc.openset.advertisers.gm;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.gm.ct.GMDJXTools;
import com.kc.openset.util.ContextUtils;

/**
 * GroMore 初始化
 */
public class GMInitAdapter extends BaseInit {

    private static final String TAG = "GMInitAdapter";

    @Override
    public void init(String appId, String oneKey) {
        // Success is reported as soon as TTAdSdk.init returns, without waiting on any callback.
        startInit("gromore");
        TTAdSdk.init(ContextUtils.getContext(), getTTAdConfig(appId));
        initSuccess("gromore");
    }

    @Override
    public void start(String appId, String oneKey) {
        starting("gromore");
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                LogUtilsBridge.d(TAG, "GroMore初始化成功 " + getCurrentVersion());
                startSuccess("gromore");
                // GMDJXTools is initialised only after the SDK has started successfully.
                GMDJXTools.init(null);
            }
            @Override
            public void fail(int code, String msg) {
                LogUtilsBridge.e(TAG, "GM初始化失败 code=" + code + "-message=" + msg);
                startFail("gromore");
            }
        });
    }



    @Override
    public void startTestTool(Activity activity) {
        if (!GlobalConfigBridge.isSafe(activity)) {
            return;
        }
        // Probes for the mediation test tool class so GMToolsManager is reached only when that
        // library is present; otherwise the exception is printed and no tool opens.
        try {
            Class.forName("com.bytedance.mtesttools.api.TTMediationTestTool");
            GMToolsManager.startTestTool(activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCurrentVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    /**
     * Mediation is enabled, debug mode follows the global debug flag, and GMController is
     * installed as the custom controller.
     */
    protected static TTAdConfig getTTAdConfig(String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .debug(GlobalConfigBridge.isDebug())
                .allowShowNotify(true)
                .useMediation(true)
                .customController(new GMController())
                .supportMultiProcess(true)
                .build();
    }

}
