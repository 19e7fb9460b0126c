// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): delivers no ad; every load reports onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Returns version "0" and fails each load at once with code -1; the SDK gives its real version and
 * requests ads.
 */
public class TTAdManager {
    public String getSDKVersion() {
        return "0";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                listener.onError(-1, "no ad");
            }

            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
                listener.onError(-1, "no ad");
            }

            @Override
            public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
                listener.onError(-1, "no ad");
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onError(-1, "no ad");
            }

            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener) {
                listener.onSplashLoadFail(new CSJAdError(-1, "no ad"));
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                listener.onError(-1, "no ad");
            }
        };
    }
}
