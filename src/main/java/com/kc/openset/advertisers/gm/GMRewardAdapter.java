/*
 * Loads one GroMore rewarded video ad and answers the ad bridge's questions about it. toLoadAd
 * runs through ThreadUtils.runOnThread. Of the SDK's callbacks, only onError and
 * onRewardVideoCached change state, through doAdLoadFailed and doAdLoadSuccess. The cached ad kept
 * in mTtRewardVideoAd gives the mediation manager that GMMediation reads for readiness, price and
 * request id. Until the video is cached, or after destroyAd, there is no manager, so the ad reads
 * as not usable, with the fallback price, a null raw price and an empty id.
 */
package com.kc.openset.advertisers.gm;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.util.ThreadUtils;

/**
 * GroMore 激励视频广告
 */
public class GMRewardAdapter extends BaseRewardBridge {

    private static final String TAG = "GMRewardAdapter";
    private static final String ADVERTISERS = "gromore";
    private static final String FRONT = "GM";

    /**
     * Set only from the cached callback that carries the ad, and cleared in destroyAd.
     */
    private TTRewardVideoAd mTtRewardVideoAd;

    /**
     * As for the full-screen video, success is reported only once the video is cached.
     */
    @Override
    public void toLoadAd() {
        ThreadUtils.runOnThread(() -> {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(getPosId())
                    .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setVolume(1.0f).build())
                    .build();
            TTAdSdk.getAdManager().createAdNative(getActivity()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The numeric error code is passed on as a string.
                    doAdLoadFailed(String.valueOf(code), message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // Only logged. The ad is not kept here, so isUsable stays false until the
                    // cached callback stores it.
                    LogUtilsBridge.writeD(getLogTag(), "onRewardVideoAdLoad ttRewardVideoAd=" + ttRewardVideoAd);
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    // If this callback never comes, the load reports neither success nor failure.
                    mTtRewardVideoAd = ttRewardVideoAd;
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

    private MediationRewardManager getMediationManager() {
        // Null before the cached callback or after destroyAd. Each GMMediation call treats null as
        // no ad.
        return mTtRewardVideoAd == null ? null : mTtRewardVideoAd.getMediationManager();
    }

    @Override
    public boolean isUsable() {
        return GMMediation.isUsable(getMediationManager());
    }

    @Override
    public int getEcpm() {
        // The ad is passed as well as its manager, so a missing ad and missing price data get
        // different report codes.
        return GMMediation.getEcpm(this, mTtRewardVideoAd, getMediationManager());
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
        // The manager is destroyed, not the ad itself. The field is cleared even when there is no
        // manager.
        MediationRewardManager manager = getMediationManager();
        if (manager != null) {
            manager.destroy();
        }
        mTtRewardVideoAd = null;
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {

    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoseAfterShield) {

    }
}
