// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): delivers no ad; every load reports onError.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

/**
 * Leaves most methods abstract; the SDK's class gives each a default to override.
 */
public abstract class TTCustomController {
    public abstract String getDevImei();

    public abstract boolean isCanUseLocation();

    public abstract LocationProvider getTTLocation();

    public abstract boolean alist();

    public abstract boolean isCanUseWifiState();

    public abstract String getMacAddress();

    public abstract boolean isCanUseAndroidId();

    public abstract String getDevOaid();

    public abstract boolean isCanUseWriteExternal();

    public abstract String getAndroidId();

    public abstract IMediationPrivacyConfig getMediationPrivacyConfig();

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public abstract boolean isCanUsePhoneState();
}
