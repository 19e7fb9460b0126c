/*
 * Wraps GroMore mediation feed ads in the BaseNativeBridge load/show lifecycle. toLoadAd builds an
 * AdSlot inside ThreadUtils.runOnThread and calls loadFeedAd. The first returned ad is kept in
 * mTtFeedAd only if it has a mediation manager and is an express (template) ad; doAdLoadSuccess is
 * then reported. toShowAd must come after a successful load: it attaches the render and dislike
 * listeners and calls render. The render callback stores the ad view weakly and passes it to
 * viewLoadToShow, and the impression, click and close callbacks report that view, which may be
 * null. getEcpm, getRawEcpm, getParentAdId and isUsable all read through mTtFeedAd's mediation
 * manager, and destroyAd clears both fields.
 */
package com.kc.openset.advertisers.gm;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.util.ThreadUtils;
import com.kc.openset.util.TrackUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

public class GMNativeAdapter extends BaseNativeBridge {

    private static final String TAG = "GMNativeAdapter";
    /*厂商自身的标签*/
    private static final String FRONT = "GM";
    /*广告商（厂商）标识*/
    private static final String ADVERTISERS = "gromore";

    //渲染成功后的广告view
    private WeakReference<View> mNativeView;
    //广告对象
    private TTFeedAd mTtFeedAd;
    //广告加载回调
    private void loadAndSetAdLoadListener(AdSlot adSlot) { TTAdSdk.getAdManager().createAdNative(getActivity()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) { doAdLoadFailed(String.valueOf(code), message); }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is reported as a load failure with code 70020, the same
                // code used when the mediation manager is missing.
                if (ads == null || ads.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70020), "GroMore原生广告加载成功，但是返回对象为空。list=" + ads);
                    return;
                }
                // Only the first ad is used, matching the single ad requested by setAdCount(1) in
                // toLoadAd.
                TTFeedAd feedAd = ads.get(0);
                //获取mediation Manager对象
                MediationNativeManager mediationManager = feedAd.getMediationManager();
                //校验mediation Manager
                if (mediationManager == null) {
                    doAdLoadFailed(String.valueOf(70020), "GroMore原生广告加载成功，但是返回对象为空。mediationManager=" + mediationManager);
                    return;
                }
                //检测返回的广告是否时自渲染广告。
                if (!mediationManager.isExpress()) {
                    // Self-rendered ads are rejected with code 70033 because this adapter renders
                    // only through setExpressRenderListener and getAdView.
                    doAdLoadFailed(String.valueOf(70033), "GroMore原生广告加载成功，广告返回类型错误。请求的是原生广告，但是可能广告位配置错误或者广告位使用错误，导致返回的广告类型是自渲染广告。isExpress=" + mediationManager.isExpress());
                    return;
                }
                // mTtFeedAd is assigned only after every check passes, so a rejected ad leaves the
                // field as it was.
                mTtFeedAd = feedAd;
                // 加载成功
                doAdLoadSuccess();
            }
        });
    }

    //广告关闭按钮
    private void setAdDislikeListener(Activity activity, TTFeedAd ttFeedAd) { ttFeedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() { LogUtilsBridge.writeD(getLogTag(), "onShow"); }
            @Override
            public void onSelected(int i, String s, boolean b) {
                LogUtilsBridge.writeD(getLogTag(), "i=" + i + " s=" + s + " b=" + b);
                // Choosing a dislike reason is reported as a close of the rendered view. The weak
                // reference may already be cleared, in which case null is passed. onShow and
                // onCancel only log.
                doAdClose(mNativeView == null ? null : mNativeView.get());
            }
            @Override
            public void onCancel() { LogUtilsBridge.writeD(getLogTag(), "onCancel"); }
        });
    }

    //广告控件的回调
    private void setAdRenderListener(TTFeedAd ttFeedAd) {
        ttFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onAdShow() { doAdImp(mNativeView == null ? null : mNativeView.get()); }
            @Override
            public void onAdClick() { doAdClick(mNativeView == null ? null : mNativeView.get()); }
            @Override
            public void onRenderFail(View view, String msg, int code) { doAdShowFail(String.valueOf(code), msg); }
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                LogUtilsBridge.writeD(getLogTag(), "onRenderSuccess view=" + view + " width=" + width + " height=" + height + " 是否是模板=" + isExpress);
                //获取广告view
                View adView = ttFeedAd.getAdView();
                // A weak reference does not by itself keep the ad view reachable. Later callbacks
                // read it back and may get null.
                mNativeView = new WeakReference<>(adView);
                // The view taken from ttFeedAd.getAdView() is shown, not the view parameter passed
                // to this callback.
                viewLoadToShow(adView);
            }
        });
    }

    @Override
    public void destroyAd() {
        // The SDK object is destroyed once and then cleared. mNativeView is also cleared, so any
        // later callback reports a null view.
        if (mTtFeedAd != null) {
            mTtFeedAd.destroy();
            mTtFeedAd = null;
        }
        mNativeView = null;
    }

    @Override
    public int getEcpm() {
        // Each failure path logs an error code first. A missing ad object returns the
        // ad-object-null default price, while a missing manager, missing ecpm info or unparsable
        // ecpm returns the exception default price.
        if (mTtFeedAd == null) {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
        MediationBaseManager mediationManager = mTtFeedAd.getMediationManager();
        if (mediationManager == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，mediationManager=null");
            return getExceptionBidDefaultPrice();
        }
        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
        if (showEcpm == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，MediationAdEcpmInfo=null");
            return getExceptionBidDefaultPrice();
        }
        // ecpm starts as "" so the catch block can log a value even when getEcpm itself throws.
        // BigDecimal.intValue drops the fraction, so "12.9" becomes 12. A null or non-numeric
        // string throws inside the try block and falls through to the exception price.
        String ecpm = "";
        try {
            ecpm = showEcpm.getEcpm();
            return new BigDecimal(ecpm).intValue();
        } catch (Exception e) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + TrackUtils.getTrackStr(e));
            return getExceptionBidDefaultPrice();
        }
    }

    @Override
    public String getParentAdId() {
        // Returns "" when any link in the chain is missing, whereas getRawEcpm returns null in the
        // same cases.
        if (mTtFeedAd == null) {
            return "";
        }
        MediationBaseManager mediationManager = mTtFeedAd.getMediationManager();
        if (mediationManager == null) {
            return "";
        }
        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
        if (showEcpm == null) {
            return "";
        }
        return showEcpm.getRequestId();
    }

    @Override
    public String getRawEcpm() {
        if (mTtFeedAd == null) {
            return null;
        }
        MediationBaseManager mediationManager = mTtFeedAd.getMediationManager();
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
    public boolean isUsable() {
        // The ad counts as usable only when a loaded ad exists and its mediation manager reports
        // isReady.
        if (mTtFeedAd == null) {
            return false;
        }
        MediationBaseManager mediationManager = mTtFeedAd.getMediationManager();
        if (mediationManager == null) {
            return false;
        }
        return mediationManager.isReady();
    }



    @Override
    public void toLoadAd() {

        ThreadUtils.runOnThread(() -> {
            DisplayMetrics display = ScreenUtilBridge.getMetrics(getContext());
            // Both the image size and the express view size use the screen width in pixels with a
            // height of 0, and an empty MediationAdSlot is attached.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(getPosId()) //广告位id
                    .setImageAcceptedSize(display.widthPixels, 0)
                    //模板广告期望的大小，宽为屏幕宽度，高自适应
                    .setExpressViewAcceptedSize(display.widthPixels, 0)
                    //使用聚合的话，需要聚合这个
                    .setMediationAdSlot(new MediationAdSlot.Builder().build())
                    .setAdCount(1) //请求广告数量为1条
                    .build();
            // 执行广告加载的代码
            loadAndSetAdLoadListener(adSlot);
        });
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean b) {

    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {

    }

    @Override
    public void toShowAd(Activity activity) {
        // This is a precondition: mTtFeedAd is dereferenced without a check, so toShowAd must
        // follow doAdLoadSuccess. Both listeners are attached before render() so the render result
        // and later events reach this adapter.
        setAdRenderListener(mTtFeedAd);
        setAdDislikeListener(activity, mTtFeedAd);
        // 广告渲染 下面会回调数据结果。
        mTtFeedAd.render();
    }


    /**
     * getAdFront, getLogTag and getAdvertisers return the fixed constants declared at the top of
     * the class.
     */
    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }
}
