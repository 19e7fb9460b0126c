// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): delivers no ad; every load reports onError.
package com.bytedance.sdk.openadsdk;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPermissionUrl();

    String getFunctionDescUrl();

    String getPrivacyUrl();
}
