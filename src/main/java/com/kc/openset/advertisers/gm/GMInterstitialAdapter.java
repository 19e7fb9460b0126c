/*
 * Serves a GroMore interstitial by loading and showing a TTAdSdk full-screen video ad under the
 * BaseInterstitialBridge lifecycle. toLoadAd builds the AdSlot from placement id and orientation;
 * the load listener stores the ad and reports success once it is cached, or reports failure on
 * error. The stored ad is the state shared by isUsable, the price and id queries, toShowAd and
 * destroyAd. Playback events are forwarded for click, impression, close and skip; video completion
 * is only logged, so no video start or end is reported.
 */
package com.kc.openset.advertisers.gm;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.bean.Orientation;
import com.kc.openset.util.ThreadUtils;
import com.kc.openset.util.TrackUtils;

import java.math.BigDecimal;

/**
 * GroMore 插屏
 */
public class GMInterstitialAdapter extends BaseInterstitialBridge {

    private static final String TAG = "GMInterstitialAdapter";
    private static final String ADVERTISERS = "gromore";
    private static final String FRONT = "GM";

    /**
     * Written only by the cached-with-ad callback and nulled by destroyAd; while null, isUsable is
     * false, price lookups fall back to defaults and the id lookup returns an empty string.
     */
    private TTFullScreenVideoAd mTtFullScreenVideoAd;

    private void loadAndSetAdLoadListener(TTAdNative ttAdNative, AdSlot adSlot) {
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The numeric SDK error code is reported as a string along with its message.
                doAdLoadFailed(String.valueOf(code), message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Logged only; the ad is not kept at this stage, so the adapter is not yet usable.
                LogUtilsBridge.writeD(getLogTag(), "onFullScreenVideoAdLoad ttFullScreenVideoAd=" + ttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtilsBridge.writeD(getLogTag(), "onFullScreenVideoCached");
            }

            // The ad is saved before doAdLoadSuccess so any bridge logic triggered by it can
            // already query or show the ad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtilsBridge.writeD(getLogTag(), "onFullScreenVideoCached ttFullScreenVideoAd=" + ttFullScreenVideoAd);
                mTtFullScreenVideoAd = ttFullScreenVideoAd;
                doAdLoadSuccess();
            }
        });
    }

    /**
     * Bound when the ad is shown, not when it loads; each SDK event maps to one bridge report.
     */
    private void setAdPlayEventListener(TTFullScreenVideoAd mTtFullScreenVideoAd) {
        mTtFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdVideoBarClick() {
                doAdClick();
            }

            @Override
            public void onAdShow() {
                // Only an impression is reported when the ad appears; no video-start event is sent
                // for interstitials.
                doAdImp();
            }

            @Override
            public void onAdClose() {
                doAdClose();
            }

            @Override
            public void onVideoComplete() {
                // Completion is logged but not reported to the bridge.
                LogUtilsBridge.writeD(getLogTag(), "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                doAdSkip();
            }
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

    @Override
    public void toLoadAd() {
        // Request construction and the load call run inside ThreadUtils.runOnThread; outcomes
        // arrive through the load listener.
        ThreadUtils.runOnThread(() -> {
            Orientation orientation = getOrientation();
            // Mediation settings: unmuted at full volume, with bid notification turned on.
            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(1.0f)
                    .setBidNotify(true)
                    .build();
            // 2 = landscape, 1 = portrait
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(getPosId())
                    .setOrientation(orientation == Orientation.HORIZONTAL ? 2 : 1)
                    .setMediationAdSlot(mediationAdSlot)
                    .build();
            // Each load creates a fresh TTAdNative bound to the adapter's activity.
            loadAndSetAdLoadListener(TTAdSdk.getAdManager().createAdNative(getActivity()), adSlot);
        });
    }

    @Override
    public void toShowAd(Activity activity) {
        // Relies on a cached ad being present; attaching the listener first lets events from this
        // show reach the bridge.
        setAdPlayEventListener(mTtFullScreenVideoAd);
        mTtFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    @Override
    public boolean isUsable() {
        // Usable only when an ad is cached, its mediation manager exists, and the manager reports
        // ready.
        if (mTtFullScreenVideoAd == null) {
            return false;
        }
        MediationBaseManager manager = mTtFullScreenVideoAd.getMediationManager();
        if (manager == null) {
            return false;
        }
        return manager.isReady();
    }

    /**
     * Turns the mediated eCPM string into an int price. No ad gives the ad-object-null default
     * with code 70043 uploaded; no manager, no eCPM info or a parse failure gives the exception
     * default with code 70035.
     */
    @Override
    public int getEcpm() {
        if (mTtFullScreenVideoAd == null) {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
        MediationBaseManager mediationManager = mTtFullScreenVideoAd.getMediationManager();
        if (mediationManager == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，mediationManager=null");
            return getExceptionBidDefaultPrice();
        }
        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
        if (showEcpm == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，MediationAdEcpmInfo=null");
            return getExceptionBidDefaultPrice();
        }
        String ecpmStr = "";
        // The value is parsed as a BigDecimal and truncated, so '88.9' becomes 88. A null or
        // non-numeric string throws inside the try, and the catch uploads it with the stack trace
        // text.
        try {
            ecpmStr = showEcpm.getEcpm();
            return new BigDecimal(ecpmStr).intValue();
        } catch (Exception e) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpmStr + " 异常信息=" + TrackUtils.getTrackStr(e));
            return getExceptionBidDefaultPrice();
        }
    }

    @Override
    public String getRawEcpm() {
        // Walks the same chain as getEcpm but returns the raw string, or null at the first missing
        // link, with nothing uploaded.
        if (mTtFullScreenVideoAd == null) {
            return null;
        }
        MediationBaseManager mediationManager = mTtFullScreenVideoAd.getMediationManager();
        if (mediationManager == null) {
            return null;
        }
        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
        if (showEcpm == null) {
            return null;
        }
        return showEcpm.getEcpm();
    }

    @Override
    public String getParentAdId() {
        // Gives the request id attached to the shown eCPM info, or an empty string if the ad,
        // manager or info is absent.
        if (mTtFullScreenVideoAd == null) {
            return "";
        }
        MediationBaseManager manager = mTtFullScreenVideoAd.getMediationManager();
        if (manager == null) {
            return "";
        }
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            return "";
        }
        return showEcpm.getRequestId();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {

    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoseAfterShield) {

    }

    @Override
    public void destroyAd() {
        // Releases the mediation manager if there is one and drops the ad reference, after which
        // the adapter reports itself unusable.
        if (mTtFullScreenVideoAd != null) {
            MediationFullScreenManager manager = mTtFullScreenVideoAd.getMediationManager();
            if (manager != null) {
                manager.destroy();
            }
            mTtFullScreenVideoAd = null;
        }
    }

}
