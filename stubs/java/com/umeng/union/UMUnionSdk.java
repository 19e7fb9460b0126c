// Stand-in for Umeng union ads (com.umeng.union): delivers no ad; every splash load reports failure.
package com.umeng.union;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    public static void loadSplashAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMSplashAD> listener, int timeoutMs) {
        listener.onFailure(UMUnionApi.AdType.SPLASH, "no ad");
    }
}
