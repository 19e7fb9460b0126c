/*
 * Answers the ad SDK's privacy and device-identifier questions. Each TTCustomController override
 * reads GlobalConfigBridge when it is called, so the host app's global switches decide what the
 * SDK may collect or use. getMediationPrivacyConfig builds a new anonymous MediationPrivacyConfig
 * on every call. Its methods also read GlobalConfigBridge at call time rather than capturing
 * values.
 */
package com.kc.openset.advertisers.gm;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;

import java.util.ArrayList;
import java.util.List;

public class GMController extends TTCustomController {

    @Override
    public String getDevImei() {
        return GlobalConfigBridge.getIMEI();
    }

    @Override
    public boolean isCanUseLocation() {
        return GlobalConfigBridge.canReadLocation();
    }

    @Override
    public LocationProvider getTTLocation() {
        // No location object is supplied, whatever isCanUseLocation returns.
        return null;
    }

    /**
     * Permission to read the installed-app list follows the installed-packages switch.
     */
    @Override
    public boolean alist() {
        return GlobalConfigBridge.canReadInstalledPackages();
    }

    @Override
    public boolean isCanUseWifiState() {
        // Wi-Fi state access is tied to the MAC-address switch rather than a separate flag.
        return GlobalConfigBridge.canUseMacAddress();
    }

    @Override
    public String getMacAddress() {
        return GlobalConfigBridge.getMac();
    }

    @Override
    public boolean isCanUseAndroidId() {
        // Android ID access follows the phone-state switch, the same flag used by
        // isCanUsePhoneState.
        return GlobalConfigBridge.canUsePhoneState();
    }

    @Override
    public String getDevOaid() {
        return GlobalConfigBridge.getOAID();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return GlobalConfigBridge.canUseStoragePermission();
    }

    @Override
    public String getAndroidId() {
        return GlobalConfigBridge.getAndroidId();
    }

    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        return new MediationPrivacyConfig() {

            @Override
            public boolean isLimitPersonalAds() {
                // Both answers come from the personalized-ad flag: when it is off, limit is true
                // and programmatic recommendation is false.
                return !GlobalConfigBridge.isOpenPersonalizedAd();
            }

            @Override
            public boolean isProgrammaticRecommend() {
                return GlobalConfigBridge.isOpenPersonalizedAd();
            }

            @Override
            public boolean isCanUseOaid() {
                return GlobalConfigBridge.canUseOaid();
            }

            @Override
            public List<String> getCustomAppList() {
                return GlobalConfigBridge.getAppPackageInfoList();
            }

            @Override
            public List<String> getCustomDevImeis() {
                // Wraps the single IMEI in a one-element list; if getIMEI returns null, the list
                // holds one null entry instead of being empty.
                ArrayList<String> imeis = new ArrayList<>();
                imeis.add(GlobalConfigBridge.getIMEI());
                return imeis;
            }
        };
    }

    /**
     * 是否允许SDK主动使用RECORD_AUDIO权限。
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        // Defers to TTCustomController's default instead of a global switch.
        return super.isCanUsePermissionRecordAudio();
    }

    /**
     * 是否允许SDK主动使用手机硬件参数，如:imei
     * true可以使用，false禁止使用
     */
    @Override
    public boolean isCanUsePhoneState() {
        return GlobalConfigBridge.canUsePhoneState();
    }


}
