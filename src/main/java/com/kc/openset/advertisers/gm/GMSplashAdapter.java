/*
 * Loads one GroMore splash ad sized to the whole screen and answers the ad bridge's questions
 * about it. toLoadAd runs through ThreadUtils.runOnThread. The SDK's success or failure callback
 * maps to doAdLoadSuccess or doAdLoadFailed. The ad kept in mCsjSplashAd gives the mediation
 * manager that GMMediation reads for readiness, price and request id. Before a load, or after
 * destroyAd, there is no manager, so the ad reads as not usable, with the fallback price, a null
 * raw price and an empty id.
 */
package com.kc.openset.advertisers.gm;

import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.util.ThreadUtils;

/**
 * GroMore 开屏广告：全屏大小
 */
public class GMSplashAdapter extends BaseSplashBridge {

    private static final String TAG = "GMSplashAdapter";
    private static final String ADVERTISERS = "gromore";
    private static final String FRONT = "GM";

    /**
     * Set only from the load success that carries the ad, and cleared in destroyAd.
     */
    private CSJSplashAd mCsjSplashAd;

    @Override
    public void toLoadAd() {
        ThreadUtils.runOnThread(() -> {
            DisplayMetrics display = ScreenUtilBridge.getMetrics(getContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(getPosId())
                    .setImageAcceptedSize(display.widthPixels, display.heightPixels)
                    .build();
            TTAdSdk.getAdManager().createAdNative(getActivity()).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    // Stored before reporting success, so the bridge can read readiness and price
                    // as soon as it is told.
                    mCsjSplashAd = csjSplashAd;
                    doAdLoadSuccess();
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    // The error object's numeric code is passed on as a string, together with its
                    // message.
                    doAdLoadFailed(String.valueOf(csjAdError.getCode()), csjAdError.getMsg());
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

    private MediationSplashManager getMediationManager() {
        // Null before a load or after destroyAd. Each GMMediation call treats null as no ad.
        return mCsjSplashAd == null ? null : mCsjSplashAd.getMediationManager();
    }

    @Override
    public boolean isUsable() {
        return GMMediation.isUsable(getMediationManager());
    }

    @Override
    public int getEcpm() {
        // The ad is passed as well as its manager, so a missing ad and missing price data get
        // different report codes.
        return GMMediation.getEcpm(this, mCsjSplashAd, getMediationManager());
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
        // The manager is destroyed, not the ad. The field is cleared even when there is no
        // manager.
        MediationSplashManager manager = getMediationManager();
        if (manager != null) {
            manager.destroy();
        }
        mCsjSplashAd = null;
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {

    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoseAfterShield) {

    }
}
