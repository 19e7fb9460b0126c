/*
 * Loads one GroMore draw feed ad through TTAdSdk, stores it in mTtDrawFeedAd and reports success
 * or failure to BaseDrawNativeBridge. toShowAd attaches the render and dislike callbacks, renders
 * the ad and hands its view to the container. It keeps only a weak reference to that view, which
 * click and impression reports use. Price, raw price, request id and readiness are all read
 * through the ad's mediation manager and its show eCPM info, with null checked at each step.
 * toShowAd uses mTtDrawFeedAd directly, so it must follow a successful load; destroyAd releases
 * the ad and drops the view reference.
 */
package com.kc.openset.advertisers.gm;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kc.openset.ad.base.bridge.BaseDrawNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.util.ThreadUtils;
import com.kc.openset.util.TrackUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

public class GMDrawNativeAdapter extends BaseDrawNativeBridge {

    /**
     * Set only after a load returns a non-empty list whose first ad has a mediation manager. It is
     * null before that and again after destroyAd.
     */
    private TTDrawFeedAd mTtDrawFeedAd;
    /**
     * Weak, so the adapter does not keep the shown view alive. The callbacks pass null before show
     * or once the view has been collected.
     */
    private WeakReference<View> mNativeView;

    //当前sdk平台前缀
    private final static String FRONT = "GM";

    private final static String TAG = "GMDrawNativeAdapter";

    private final static String ADVERTISERS = "gromore";

    @Override
    public void toLoadAd() {
        // The slot is built and the load started inside ThreadUtils.runOnThread, not directly on
        // the caller's thread.
        ThreadUtils.runOnThread(() -> {
            DisplayMetrics metrics = ScreenUtilBridge.getMetrics(getContext());
            // The accepted image size is the full screen in pixels; a 1080x2340 display asks for
            // 1080x2340. One ad is requested, so only ads.get(0) is used.
            loadAndSetAdLoadListener(new AdSlot.Builder()
                    .setCodeId(getPosId())
                    .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setAdCount(1)
                    .build());
        });
    }

    /**
     * 链式调用加载与设置广告触发事件
     */
    private void loadAndSetAdLoadListener(AdSlot slot) {
        TTAdSdk.getAdManager().createAdNative(getActivity())
                .loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                        // A null or empty list counts as a load failure with the same code as a
                        // missing mediation manager.
                        if (ads == null || ads.isEmpty()) {
                            doAdLoadFailed(String.valueOf(70020), "GroMore Draw广告加载成功，但是返回对象为空。list=" + ads);
                            return;
                        }
                        TTDrawFeedAd ad = ads.get(0);
                        MediationBaseManager mediationManager = ad.getMediationManager();
                        // An ad without a mediation manager could give no price or readiness
                        // later, so it is rejected here and never stored.
                        if (mediationManager == null) {
                            doAdLoadFailed(String.valueOf(70020), "GroMore Draw广告加载成功，但是返回对象为空。mediationManager=null");
                            return;
                        }
                        mTtDrawFeedAd = ad;
                        doAdLoadSuccess();
                    }

                    @Override
                    public void onError(int code, String message) {
                        doAdLoadFailed(String.valueOf(code), message);
                    }
                });
    }

    /**
     * 显示
     */
    @Override
    public void toShowAd(Activity activity) {
        //设置广告交互回调
        setAdRenderListener(mTtDrawFeedAd);
        // Order matters: listeners are attached first, then render(), then getAdView() fetches the
        // view to place in the container.
        setAdDisLikeListener(activity, mTtDrawFeedAd);
        mTtDrawFeedAd.render();
        View view = mTtDrawFeedAd.getAdView();
        // The reference is stored before the view is handed on, so click and impression callbacks
        // can find the view.
        mNativeView = new WeakReference<>(view);
        //添加view到容器
        drawNativeLoadToShow(view);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public void bidFail(WinAdData winData, boolean isSkip) {

    }

    @Override
    public void bidSuccess(LossAdData loseData) {

    }

    @Override
    public void destroyAd() {
        // Clearing the field makes isUsable return false and getEcpm fall back to the empty-object
        // default price afterwards.
        if (mTtDrawFeedAd != null) {
            mTtDrawFeedAd.destroy();
            mTtDrawFeedAd = null;
        }
        if (null != mNativeView) {
            mNativeView = null;
        }
    }

    /**
     * 设置交互回调
     */
    private void setAdRenderListener(TTDrawFeedAd drawFeedAd) {
        drawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                // Reports null as the view if toShowAd has not run or the weak reference has been
                // cleared.
                doAdClick(null == mNativeView ? null : mNativeView.get());
            }

            @Override
            public void onAdShow() {
                doAdImp(null == mNativeView ? null : mNativeView.get());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is reported as a show failure, with the SDK's int code
                // converted to a string.
                doAdShowFail(String.valueOf(code), msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                LogUtilsBridge.writeD(getLogTag(), "onRenderSuccess view=" + view + " width=" + width + " height=" + height + " 是否是模板=" + isExpress);
            }
        });
    }


    private void setAdDisLikeListener(Activity activity, TTDrawFeedAd drawFeedAd) {
        drawFeedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                LogUtilsBridge.writeD(getLogTag(), "onShow");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                LogUtilsBridge.writeD(getLogTag(), "i=" + i + " s=" + s + " b=" + b);
            }

            @Override
            public void onCancel() {
                LogUtilsBridge.writeD(getLogTag(), "onCancel");
            }
        });
    }


    @Override
    public int getEcpm() {
        // A missing ad yields getAdObjIsNullBidDefaultPrice. A missing manager, missing eCPM info
        // or unparseable price yields getExceptionBidDefaultPrice instead, each with an error
        // upload.
        if (mTtDrawFeedAd == null) {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
        MediationBaseManager mediationManager = mTtDrawFeedAd.getMediationManager();
        if (mediationManager == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，mediationManager=null");
            return getExceptionBidDefaultPrice();
        }
        MediationAdEcpmInfo info = mediationManager.getShowEcpm();
        if (info == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，MediationAdEcpmInfo=null");
            return getExceptionBidDefaultPrice();
        }
        // Starts as an empty string so the failure log can still print something if getEcpm()
        // itself throws.
        String ecpm = "";
        try {
            ecpm = info.getEcpm();
            // BigDecimal.intValue drops the fraction, so "1234.56" becomes 1234. A null or
            // non-numeric string throws and is caught below.
            return new BigDecimal(ecpm).intValue();
        } catch (Exception e) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + TrackUtils.getTrackStr(e));
        }
        return getExceptionBidDefaultPrice();
    }

    @Override
    public String getRawEcpm() {
        if (mTtDrawFeedAd == null) {
            return null;
        }
        MediationBaseManager mediationManager = mTtDrawFeedAd.getMediationManager();
        if (mediationManager == null) {
            return null;
        }
        MediationAdEcpmInfo info = mediationManager.getShowEcpm();
        if (info == null) {
            return null;
        }
        return info.getEcpm();
    }

    @Override
    public String getParentAdId() {
        // Missing pieces give an empty string rather than null; the id is the request id from the
        // show eCPM info.
        if (mTtDrawFeedAd == null) {
            return "";
        }
        MediationBaseManager mediationManager = mTtDrawFeedAd.getMediationManager();
        if (mediationManager == null) {
            return "";
        }
        MediationAdEcpmInfo info = mediationManager.getShowEcpm();
        if (info == null) {
            return "";
        }
        return info.getRequestId();
    }


    @Override
    public boolean isUsable() {
        if (mTtDrawFeedAd == null) {
            return false;
        }
        MediationBaseManager mediationManager = mTtDrawFeedAd.getMediationManager();
        if (mediationManager == null) {
            return false;
        }
        // Readiness is decided by the mediation manager; without a loaded ad or after destroyAd
        // the result is false.
        return mediationManager.isReady();
    }
}
