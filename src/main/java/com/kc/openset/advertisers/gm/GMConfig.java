/*
 * Registers the GroMore mediation SDK with the shared advertiser configuration. initialize()
 * publishes one init description: config class, minimum supported version, a class name to check
 * for, adapter version and log name. addAdapter() maps each ad format to the adapter class that
 * serves it, and registers one short-video content adapter separately. The version query, init,
 * start and test-tool calls are all forwarded to the init adapter obtained from BaseInit for
 * GMInitAdapter.class. The log name suffix depends on whether the short-video content SDK classes
 * can be loaded at runtime.
 */
package com.kc.openset.advertisers.gm;

import android.app.Activity;

import com.bytedance.sdk.djx.DJXSdk;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalVideoContentConfigBeanBridge;
import com.kc.openset.advertisers.gm.ct.GMCTTuBeAdapter;

/**
 * BaseConfig subclass whose overrides carry the fixed GroMore identity strings declared below into
 * the bridge registrations.
 */
public class GMConfig extends BaseConfig {
    //当前sdk平台前缀
    public final static String FRONT = "GM";
    //当前广告商
    public final static String ADVERTISERS = "gromore";
    //当前广告商名称
    public final static String ADVERTISERS_NAME = "GroMore";

    /**
     * Log tag for the debug and error lines written by this config.
     */
    private final static String TAG = "GMConfig";
    //当前广告商最小兼容版本
    private final static String MINI_SUPPORT_VERSION = "5.6.1.6";

    /**
     * Detects at runtime whether the short-video content SDK is present by reading a static field
     * of DJXSdk. Only NoClassDefFoundError is caught, so any other error still propagates to the
     * caller.
     */
    private boolean isCt() {
        try {
            // 访问短视频内容SDK的类，缺失时会抛出异常
            int sdkFlag = DJXSdk.a;
        } catch (NoClassDefFoundError e) {
            LogUtilsBridge.e(TAG, "没有配置穿山甲短视频内容SDK，如果不使用穿山甲短视频请忽略，exception-->" + e);
            // Absence is logged as an error but is not fatal; returning false only changes the log
            // name suffix chosen in initialize().
            return false;
        }
        return true;
    }

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, ADVERTISERS_NAME + "广告调用了配置");
        // isCt() is evaluated while the builder runs, so the log name becomes "gromore-ct" when
        // DJXSdk loads and "gromore-ad" when it does not. The check list holds one fully qualified
        // TTAdSdk class name rather than a package.
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(GMConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_VERSION)
                .setCheckPackageList("com.bytedance.sdk.openadsdk.TTAdSdk")
                .setAdapterVersion("7.0.1.2.1")
                .setLogName(ADVERTISERS + (isCt() ? "-ct" : "-ad"))
                .build());
    }

    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, ADVERTISERS_NAME + "广告初始化适配器");
        // Each registration pairs one AdapterType with one adapter class under the same advertiser
        // key "gromore", so the shared config can look up the class by ad format.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_BANNER)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMBannerAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMSplashAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMInterstitialAdapter.class)
                .build());

        // The horizontal interstitial format reuses GMInterstitialAdapter, so a change to that
        // class affects both interstitial formats.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMInterstitialAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_FULL_VIDEO)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMFullAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMRewardAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMNativeAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_DRAW_NATIVE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMDrawNativeAdapter.class)
                .build());

        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMNativeViewAdapter.class)
                .build());

        //添加短视频内容SDK
        AdvertisersConfigBridge.addOriginalVideoContentConfigBeanList(new OriginalVideoContentConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_VIDEO_CONTENT_TUBE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(GMCTTuBeAdapter.class)
                .build());
    }

    @Override
    public String getCurrentVersion() {
        // Every lifecycle override fetches the init adapter through BaseInit.getInstance with
        // GMInitAdapter.class and passes its arguments on unchanged; no state is kept in this
        // class.
        return BaseInit.getInstance(GMInitAdapter.class)
                .getCurrentVersion();
    }

    @Override
    public void init(String appId, String appKey) {
        BaseInit.getInstance(GMInitAdapter.class)
                .init(appId, appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        // start receives the same appId and appKey as init; this class adds no ordering or checks
        // between the two calls.
        BaseInit.getInstance(GMInitAdapter.class)
                .start(appId, appKey);
    }

    @Override
    public void startTestTool(Activity activity) {
        BaseInit.getInstance(GMInitAdapter.class)
                .startTestTool(activity);
    }
}
