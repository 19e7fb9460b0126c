/*
 * Adapts one mediated self-rendered feed ad to the host's native-view bridge. toLoadAd builds a
 * slot for one ad and hands it to loadAndSetAdLoadListener, which keeps the first returned
 * non-template ad in mTtFeedAd and then signals success. toShowAd must come after that success:
 * createNativeAd fills the host's view holder from the ad, binds the views through registerView,
 * and forwards impressions, clicks and closes to the base class. The ad, holder, compliance URLs,
 * dislike dialog and weak container reference are shared fields; onClick reads them later, and
 * destroyAd clears them.
 */
package com.kc.openset.advertisers.gm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.kc.openset.activity.OSETNativeViewAdAppInfoWebViewActivity;
import com.kc.openset.ad.NativeViewConfig;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.util.ThreadUtils;
import com.kc.openset.util.TrackUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲的自渲染平台
 */
public class GMNativeViewAdapter extends BaseNativeViewBridge implements View.OnClickListener {

    /**
     * 信息流广告对象
     */
    private TTFeedAd mTtFeedAd;
    /**
     * 视图工具
     */
    private ViewHolderManager.ViewHolder mViewHolder;
    /**
     * Returned unchanged by the three identity getters below; TAG also labels the dislike-callback
     * debug logs.
     */
    private static final String ADVERTISERS = "gromore";
    private static final String FRONT = "GM";
    private static final String TAG = "GMNativeAdapter";
    /**
     * 应用名称
     */
    private String mAppName;
    /**
     * 权限描述地址
     */
    private String mPermissionUrl;
    /**
     * 功能介绍地址
     */
    private String mFunctionDescUrl;
    /**
     * 隐私协议地址
     */
    private String mPrivacyUrl;
    /**
     * 广告平台提供的关闭（点不喜欢）弹窗
     */
    private TTAdDislike mDislikeDialog;
    /**
     * 广告展示的View
     */
    private WeakReference<View> mNativeView;

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void bidSuccess(LossAdData adData) {

    }

    @Override
    public void bidFail(WinAdData adData, boolean isClick) {

    }

    /**
     * 广告加载成功之后，创建原生广告视图并组装物料
     *
     * @param activity   上下文
     * @param viewHolder 工具类
     */
    private void createNativeAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        // The field is assigned before the null check, so a null holder also replaces any earlier
        // one. Returning here skips registerView, so no impression or click is ever reported for
        // this ad.
        mViewHolder = viewHolder;
        if (mViewHolder == null) {
            return;
        }
        //广告标题
        String adTitle = mTtFeedAd.getTitle();
        //广告描述
        String adDescription = mTtFeedAd.getDescription();
        //按钮文字
        String buttonText = mTtFeedAd.getButtonText();
        //广告来源/广告商名称
        String adSource = mTtFeedAd.getSource();
        //获取广告预览图片列表
        List<TTImage> imageList = mTtFeedAd.getImageList();
        //交互类型
        int interactionType = mTtFeedAd.getInteractionType();
        //广告图片的展现形式
        int imageMode = mTtFeedAd.getImageMode();
        //合规信息
        ComplianceInfo complianceInfo = mTtFeedAd.getComplianceInfo();
        //是否有关闭功能
        if (mTtFeedAd.getMediationManager().hasDislike()) {
            //负反馈回调（可选）
            mDislikeDialog = mTtFeedAd.getDislikeDialog(activity);
            //设置监听
            setDislikeListener(mDislikeDialog);
        }
        mTtFeedAd.getDownloadStatusController();
        // The icon is optional; when the ad has none, the holder's icon slot is left untouched.
        TTImage icon = mTtFeedAd.getIcon();
        if (icon != null) {
            mViewHolder.setIcon(activity, icon.getImageUrl());
        }
        mViewHolder.setTitle(adTitle);
        // An empty or null source hides the source area instead of showing a blank label.
        if (!TextUtils.isEmpty(adSource)) {
            mViewHolder.setSource(adSource);
        } else {
            mViewHolder.hideAdSource();
        }
        //广告来源icon 暂不使用
        mViewHolder.hideSourceImg();
        mViewHolder.setContent(adDescription);
        //2、3、16 使用图片列表中的第一张图；5、15 不加载图片
        boolean isBigPicture = false;
        //广告大图
        TTImage tImage = null;
        // Only modes 2, 3 and 16 pick an image, always the first list entry; for example, mode 3
        // with two images sets tImage to element 0. Modes 5 and 15 set isBigPicture, which later
        // blocks image loading. Any other mode leaves tImage null, so the media view stays empty.
        switch (imageMode) {
            case 2:
            case 3:
                if (imageList != null && !imageList.isEmpty()) {
                    tImage = imageList.get(0);
                }
                break;
            case 5:
            case 15:
                isBigPicture = true;
                break;
            case 16:
                if (imageList != null && !imageList.isEmpty()) {
                    tImage = imageList.get(0);
                }
                break;
            default:
                break;
        }
        // The interaction type decides the action-button text and whether the app-info block is
        // shown. For example, type 4 with an empty button text falls back to the default download
        // label. Only type 4 wires the three compliance links.
        switch (interactionType) {
            case 2:
            case 3:
                //打开广告落地页
                mViewHolder.setAct(TextUtils.isEmpty(buttonText) ? "查看详情" : buttonText);
                mViewHolder.setAppInfoVisibility(false);
                break;
            case 4:
                //下载应用
                //点击下载
                mViewHolder.setAct(TextUtils.isEmpty(buttonText) ? "立即下载" : buttonText);
                // Without compliance info, the app block is hidden and the URL fields keep their
                // previous values (null on a fresh adapter).
                if (complianceInfo == null) {
                    mViewHolder.setAppInfoVisibility(false);
                    break;
                }
                // The name and URLs are kept in fields because onClick opens them later, and
                // returnWebPage passes mAppName as an extra.
                mAppName = complianceInfo.getAppName();
                String appVersion = complianceInfo.getAppVersion();
                String developerName = complianceInfo.getDeveloperName();
                mPermissionUrl = complianceInfo.getPermissionUrl();
                mFunctionDescUrl = complianceInfo.getFunctionDescUrl();
                mPrivacyUrl = complianceInfo.getPrivacyUrl();
                mViewHolder.setAppInfoVisibility(true);
                mViewHolder.setAppName(mAppName);
                mViewHolder.setAppAuthorName(developerName);
                mViewHolder.setAppVersion(appVersion);
                //权限
                mViewHolder.setClickListener(mViewHolder.getPermission(), this);
                //隐私
                mViewHolder.setClickListener(mViewHolder.getAppPrivacy(), this);
                //功能
                mViewHolder.setClickListener(mViewHolder.getAppFunction(), this);
                break;
            case 5:
                //拨打电话
                mViewHolder.setAct("立即拨打");
                mViewHolder.setAppInfoVisibility(false);
                break;
            // For an unrecognised interaction type, the action button is hidden if it exists and
            // the app info is hidden too.
            default:
                View act = mViewHolder.getAct();
                if (act != null) {
                    act.setVisibility(View.GONE);
                }
                mViewHolder.setAppInfoVisibility(false);
                break;
        }
        // Close clicks go to onClick, which shows the SDK dislike dialog if one was created, or
        // closes the ad immediately otherwise.
        View closeView = mViewHolder.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        // An image is added only when a first image was picked and the mode is not 5 or 15.
        if (!isBigPicture && tImage != null) {
            String url = tImage.getImageUrl();
            ImageView adImgView = mViewHolder.getAdImgView(activity);
            ImgLoadUtilsBridge.loadImage(activity, url, adImgView);
            ViewGroup mediaView = mViewHolder.getMediaView();
            // If the layout has no media view, the image is still loaded but never attached.
            if (mediaView != null) {
                mediaView.addView(adImgView);
            }
        }
        //收集视图
        List<View> creativeViewList = new ArrayList<>();
        //添加下载按钮
        creativeViewList.add(mViewHolder.getAct());
        // The host config supplies the layout id and child view ids that the SDK binder uses to
        // find the title, description, icon, action button, source and media areas.
        NativeViewConfig nativeViewConfig = viewHolder.getNativeViewConfig();
        int layoutId = nativeViewConfig.getLayoutId();
        MediationViewBinder mediationViewBinder = new MediationViewBinder.Builder(layoutId)
                //标题Id
                .titleId(nativeViewConfig.getTitleId())
                //内容Id
                .descriptionTextId(nativeViewConfig.getContentId())
                //Icon Id
                .iconImageId(nativeViewConfig.getAdIconId())
                //事件/动作按钮 Id
                .callToActionId(nativeViewConfig.getActBtnId())
                //广告来源信息（渠道）Id
                .sourceId(nativeViewConfig.getAdSourceId())
                //广告大图Id
                .mediaViewIdId(nativeViewConfig.getAdMediaId())
                .build();
        // Views in clickViewList fire onAdClicked, and the creative list (only the action button
        // here) fires onAdCreativeClick; both end in doAdClick.
        List<View> clickViewList = mViewHolder.getClickViews();
        ViewGroup containerView = (ViewGroup) mViewHolder.getContainerView();
        registerView(mTtFeedAd, activity, containerView, clickViewList, creativeViewList, mediationViewBinder);
        // The listener reads this reference when each callback fires, so the container can be
        // reported without the adapter keeping it alive.
        mNativeView = new WeakReference<>(containerView);
        // The container is handed to the base class only after the SDK has registered its views.
        viewLoadToShow(containerView);
    }

    /**
     * 加载广告并设置广告是否加载成功的监听
     *
     * @param adSlot 广告位
     */
    private void loadAndSetAdLoadListener(AdSlot adSlot) {
        // The native loader is created from the host activity for each load request.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // Every outcome ends in exactly one of doAdLoadFailed or doAdLoadSuccess.
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                doAdLoadFailed(String.valueOf(code), message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list counts as a load failure, even though the SDK reported
                // success.
                if (list == null || list.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70020), "GroMore原生广告加载成功，但是返回对象为空。list=" + list);
                    return;
                }
                // The slot asks for one ad, so only element 0 is used.
                TTFeedAd ttFeedAd = list.get(0);
                MediationNativeManager mediationManager = ttFeedAd.getMediationManager();
                if (mediationManager == null) {
                    doAdLoadFailed(String.valueOf(70020), "GroMore原生广告加载成功，但是返回对象为空。mediationManager=null");
                    return;
                }
                // Template (express) ads are rejected, because this adapter renders the ad into
                // its own views.
                if (mediationManager.isExpress()) {
                    //当前广告返回类型为模板广告
                    doAdLoadFailed(String.valueOf(70033), "GroMore原生广告加载成功，广告返回类型错误。请求的是自渲染广告，但是可能广告位配置错误或者广告位使用错误，导致返回的广告类型是原生模板广告。isExpress=" + mediationManager.isExpress());
                    return;
                }
                // The ad is stored only after it passes every check, so a rejected ad never
                // replaces mTtFeedAd.
                mTtFeedAd = ttFeedAd;
                doAdLoadSuccess();
            }
        });
    }

    /**
     * 视图注册
     *
     * @param ad           广告接口
     * @param activity     上下文
     * @param container    容器控件
     * @param clickViews   可点击的View集合
     * @param creativeView 可被创意点击的View集合（视频，事件，图片，下载按钮）
     * @param viewBinder   原生广告View控制器
     */
    private void registerView(TTFeedAd ad, Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeView, MediationViewBinder viewBinder) {
        // The listener's callbacks tolerate mNativeView being null, which happens after destroyAd
        // or before the assignment that follows registration.
        ad.registerViewForInteraction(activity, container, clickViews, creativeView, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                doAdClick(mNativeView == null ? null : mNativeView.get());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                doAdClick(mNativeView == null ? null : mNativeView.get());
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                doAdImp(mNativeView == null ? null : mNativeView.get());
            }
        }, viewBinder);
    }

    /**
     * 通过内置浏览器打开H5页面，以实现不同的功能
     *
     * @param context 上下文
     * @param url     h5链接
     * @param urlType 对应type
     */
    private void returnWebPage(Context context, String url, int urlType) {
        // Always opens the page as HTML.
        returnWebPage(context, url, urlType, true);
    }

    /**
     * 通过内置浏览器打开H5页面，以实现不同的功能
     *
     * @param context 上下文
     * @param url     h5链接
     * @param urlType 对应type
     * @param isHtml  是否为H5
     */
    private void returnWebPage(Context context, String url, int urlType, boolean isHtml) {
        // The web view activity receives the URL, the HTML flag, the app name and the type code;
        // appName is null if no compliance info was ever read.
        Intent intent = new Intent(context, OSETNativeViewAdAppInfoWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isHtml", isHtml);
        intent.putExtra("appName", mAppName);
        intent.putExtra("urlType", urlType);
        // The context comes from the clicked view, so the activity is started from that view's
        // context.
        context.startActivity(intent);
    }

    /**
     * 设置广告平台提供的关闭（点不喜欢）弹窗监听
     *
     * @param dislikeDialog 广告平台提供的关闭（点不喜欢）弹窗
     */
    private void setDislikeListener(TTAdDislike dislikeDialog) {
        // Only onSelected reports a close; cancelling or showing the dialog just writes a debug
        // log.
        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                LogUtilsBridge.writeD(getLogTag(), "onCancel");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                LogUtilsBridge.writeD(getLogTag(), "i=" + i + " s=" + s + " b=" + b);
                // Selecting a reason closes the ad using the container, or null if the reference
                // has already been cleared.
                doAdClose(mNativeView == null ? null : mNativeView.get());
            }

            @Override
            public void onShow() {
                LogUtilsBridge.writeD(getLogTag(), "onShow");
            }
        });
    }

    /**
     * 获取当前广告的ecpm
     *
     * @return 当前的ecpm
     */
    @Override
    public int getEcpm() {
        // The price is read through the chain ad, manager, show-eCPM info. A missing ad returns
        // the "ad object null" default; a missing manager or info returns the exception default.
        // Each of these cases is logged with its own code.
        if (mTtFeedAd == null) {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
        MediationBaseManager mediationBaseManager = mTtFeedAd.getMediationManager();
        if (mediationBaseManager == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，mediationManager=null");
            return getExceptionBidDefaultPrice();
        }
        MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
        if (mediationAdEcpmInfo == null) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，MediationAdEcpmInfo=null");
            return getExceptionBidDefaultPrice();
        }
        String ecpm = "";
        try {
            ecpm = mediationAdEcpmInfo.getEcpm();
            // The price string is parsed exactly, then intValue drops any fraction: "12.9" gives
            // 12. A null or non-numeric string throws, so it is logged with the raw value and the
            // exception default is returned.
            BigDecimal bigDecimal = new BigDecimal(ecpm);
            return bigDecimal.intValue();
        } catch (Exception e) {
            requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + TrackUtils.getTrackStr(e));
        }
        return getExceptionBidDefaultPrice();
    }

    /**
     * 获取当前的原始ecpm
     *
     * @return 原始ecpm；若平台没有原始ecpm，则返回null
     */
    @Override
    public String getRawEcpm() {
        // Follows the same chain as getEcpm but returns the unparsed string, or null at the first
        // missing link, with no logging.
        if (mTtFeedAd == null) {
            return null;
        }
        MediationBaseManager mediationBaseManager = mTtFeedAd.getMediationManager();
        if (mediationBaseManager == null) {
            return null;
        }
        MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
        if (mediationAdEcpmInfo == null) {
            return null;
        }
        return mediationAdEcpmInfo.getEcpm();
    }

    /**
     * 获取该广告单元的唯一标识
     *
     * @return 父ID
     */
    @Override
    public String getParentAdId() {
        // Uses the request id from the show-eCPM info as the parent id, or an empty string at the
        // first missing link.
        if (mTtFeedAd == null) {
            return "";
        }
        MediationBaseManager mediationBaseManager = mTtFeedAd.getMediationManager();
        if (mediationBaseManager == null) {
            return "";
        }
        MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
        if (mediationAdEcpmInfo == null) {
            return "";
        }
        return mediationAdEcpmInfo.getRequestId();
    }

    /**
     * @return 该广告是否可用
     */
    @Override
    public boolean isUsable() {
        // The ad is usable only when both the ad and its manager exist and the manager reports
        // that it is ready.
        if (mTtFeedAd == null) {
            return false;
        }
        MediationBaseManager mediationBaseManager = mTtFeedAd.getMediationManager();
        if (mediationBaseManager == null) {
            return false;
        }
        return mediationBaseManager.isReady();
    }

    /**
     * 获取广告标题
     *
     * @return 广告标题
     */
    @Override
    public String getAdTitle() {
        return mTtFeedAd == null ? "" : mTtFeedAd.getTitle();
    }

    /**
     * 获取广告合规信息中的应用名称
     *
     * @return 应用名称
     */
    @Override
    public String getAdUserName() {
        // Returns an empty string when the ad or its compliance info is missing; otherwise it
        // returns the compliance app name.
        if (mTtFeedAd == null) {
            return "";
        }
        ComplianceInfo complianceInfo = mTtFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return "";
        }
        return mTtFeedAd.getComplianceInfo().getAppName();
    }

    /**
     * 结束前的收尾工作
     */
    @Override
    public void destroyAd() {
        // The ad and holder are destroyed and then nulled, so the getters fall back to their
        // defaults and isUsable returns false.
        if (mTtFeedAd != null) {
            mTtFeedAd.destroy();
            mTtFeedAd = null;
        }
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }
        // After this, dislike or interaction callbacks that still arrive pass null to doAdClose
        // and doAdClick.
        mDislikeDialog = null;
        mNativeView = null;
    }

    /**
     * 加载广告
     */
    @Override
    public void toLoadAd() {
        // The slot is built and the load is started inside ThreadUtils.runOnThread rather than in
        // the caller's frame.
        ThreadUtils.runOnThread(() -> {
            // The screen width sets the requested image width, with the height given as 0.
            // Requesting one ad matches the use of only list element 0 in the load callback.
            DisplayMetrics dm = ScreenUtilBridge.getMetrics(getContext());
            //创建了自渲染的广告位
            AdSlot fullSlot = new AdSlot.Builder()
                    .setCodeId(getPosId())
                    //期望的尺寸
                    .setImageAcceptedSize(dm.widthPixels, 0)
                    //一次请求返回的广告数量
                    .setAdCount(1)
                    .build();
            //加载广告
            loadAndSetAdLoadListener(fullSlot);
        });
    }

    /**
     * 展示广告
     */
    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolderManager) {
        // Relies on a completed load, because createNativeAd dereferences mTtFeedAd.
        createNativeAd(activity, viewHolderManager);
    }

    /**
     * 按钮点击监听事件
     *
     * @param v 点击控件
     */
    @Override
    public void onClick(View v) {
        //关闭按钮点击事件
        if (v.equals(mViewHolder.getCloseView())) {
            // With a dislike dialog, the close is reported only if the user picks a reason (see
            // onSelected). Without one, the container is closed at once.
            if (mDislikeDialog != null) {
                mDislikeDialog.showDislikeDialog();
            } else {
                doAdClose(mViewHolder.getContainerView());
            }
        }
        //权限
        else if (v.equals(mViewHolder.getPermission())) {
            // Each compliance link opens the URL captured in createNativeAd, together with its own
            // urlType code.
            returnWebPage(v.getContext(), mPermissionUrl, 101);
        }
        //隐私
        else if (v.equals(mViewHolder.getAppPrivacy())) {
            returnWebPage(v.getContext(), mPrivacyUrl, 100);
        }
        //功能
        else if (v.equals(mViewHolder.getAppFunction())) {
            returnWebPage(v.getContext(), mFunctionDescUrl, 102);
        }
    }

}
