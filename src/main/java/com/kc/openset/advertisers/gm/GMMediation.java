package com.kc.openset.advertisers.gm;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kc.openset.ad.base.bridge.BaseAdBridge;
import com.kc.openset.util.TrackUtils;

import java.math.BigDecimal;

/**
 * Readiness and price of a loaded ad, read from its mediation manager as the other adapters read
 * them, for the banner, splash and reward adapters. A null manager stands for no ad loaded as well.
 */
final class GMMediation {

    private GMMediation() {
    }

    static boolean isUsable(MediationBaseManager manager) {
        return manager != null && manager.isReady();
    }

    /**
     * A missing ad and missing price data use different report codes and fallback prices; the
     * price string is truncated to an int, and one that does not parse gives the exception price.
     */
    static int getEcpm(BaseAdBridge bridge, Object ad, MediationBaseManager manager) {
        if (ad == null) {
            bridge.requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return bridge.getAdObjIsNullBidDefaultPrice();
        }
        if (manager == null) {
            bridge.requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，mediationManager=null");
            return bridge.getExceptionBidDefaultPrice();
        }
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            bridge.requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，MediationAdEcpmInfo=null");
            return bridge.getExceptionBidDefaultPrice();
        }
        String ecpm = "";
        try {
            ecpm = showEcpm.getEcpm();
            return new BigDecimal(ecpm).intValue();
        } catch (Exception e) {
            bridge.requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + TrackUtils.getTrackStr(e));
            return bridge.getExceptionBidDefaultPrice();
        }
    }

    /** The price exactly as the mediation reports it, or null when the ad or its data is missing. */
    static String getRawEcpm(MediationBaseManager manager) {
        MediationAdEcpmInfo showEcpm = manager == null ? null : manager.getShowEcpm();
        return showEcpm == null ? null : showEcpm.getEcpm();
    }

    /** The request id, or "" when the ad or its data is missing. */
    static String getParentAdId(MediationBaseManager manager) {
        MediationAdEcpmInfo showEcpm = manager == null ? null : manager.getShowEcpm();
        return showEcpm == null ? "" : showEcpm.getRequestId();
    }
}
