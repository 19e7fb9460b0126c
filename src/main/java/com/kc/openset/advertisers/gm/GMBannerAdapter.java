/*
 * Loads one GroMore banner ad and answers the ad bridge's questions about it. toLoadAd runs
 * through ThreadUtils.runOnThread and reports to the bridge through doAdLoadSuccess or
 * doAdLoadFailed. The ad kept in mTtBannerAd is the single source for readiness, price and request
 * id, which GMMediation reads from its mediation manager. Before a load, or after destroyAd, there
 * is no manager, so the ad reads as not usable, with the fallback price, a null raw price and an
 * empty id.
 */
package com.kc.openset.advertisers.gm;

import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.util.ThreadUtils;

import java.util.List;

/**
 * GroMore 横幅（banner）广告：一条模板广告，宽为屏幕宽度，高自适应
 */
public class GMBannerAdapter extends BaseBannerBridge {

    private static final String TAG = "GMBannerAdapter";
    private static final String ADVERTISERS = "gromore";
    private static final String FRONT = "GM";

    /**
     * Set only after a load that returned an ad, and cleared in destroyAd.
     */
    private TTNativeExpressAd mTtBannerAd;

    @Override
    public void toLoadAd() {
        ThreadUtils.runOnThread(() -> {
            // The slot width is the screen width in pixels, for example 1080. A height of 0 is
            // passed with it.
            DisplayMetrics display = ScreenUtilBridge.getMetrics(getContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(getPosId())
                    .setImageAcceptedSize(display.widthPixels, 0)
                    .setAdCount(1)
                    .build();
            TTAdSdk.getAdManager().createAdNative(getActivity()).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK's numeric error code goes on as a string, the same form the
                    // empty-list case below uses.
                    doAdLoadFailed(String.valueOf(code), message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Code 70020 marks a load callback that brought no ad. Otherwise only the
                    // first ad is kept, since the slot asked for one with setAdCount(1).
                    if (ads == null || ads.isEmpty()) {
                        doAdLoadFailed(String.valueOf(70020), "GroMore横幅广告加载成功，但是返回对象为空。list=" + ads);
                        return;
                    }
                    mTtBannerAd = ads.get(0);
                    doAdLoadSuccess();
                }
            });
        });
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    private MediationBaseManager getMediationManager() {
        // Null before a load or after destroyAd. Each GMMediation call treats null as no ad.
        return mTtBannerAd == null ? null : mTtBannerAd.getMediationManager();
    }

    @Override
    public boolean isUsable() {
        return GMMediation.isUsable(getMediationManager());
    }

    @Override
    public int getEcpm() {
        // The ad is passed as well as its manager, so GMMediation can report a missing ad apart
        // from missing price data.
        return GMMediation.getEcpm(this, mTtBannerAd, getMediationManager());
    }

    @Override
    public String getRawEcpm() {
        return GMMediation.getRawEcpm(getMediationManager());
    }

    @Override
    public String getParentAdId() {
        return GMMediation.getParentAdId(getMediationManager());
    }

    @Override
    public void destroyAd() {
        // With the null check, a second destroyAd, or one before any load, does nothing.
        if (mTtBannerAd != null) {
            mTtBannerAd.destroy();
            mTtBannerAd = null;
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {

    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoseAfterShield) {

    }
}
