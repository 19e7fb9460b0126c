// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
// (Common base of the Base*Bridge stand-ins; holds the members they share.)
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.content.Context;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

public abstract class BaseAdBridge {
    public abstract void toLoadAd();

    public abstract String getLogTag();

    public abstract String getAdvertisers();

    public abstract String getAdFront();

    public abstract String getRawEcpm();

    public abstract String getParentAdId();

    public abstract boolean isUsable();

    public abstract int getEcpm();

    public abstract void destroyAd();

    public abstract void bidSuccess(LossAdData lossAdData);

    public abstract void bidFail(WinAdData winAdData, boolean isLoseAfterShield);

    public Activity getActivity() {
        return null;
    }

    public Context getContext() {
        return null;
    }

    public String getPosId() {
        return "";
    }

    /** The host's ear for a load's outcome; with no ad delivered here, only a failure arrives. */
    public interface LoadListener {
        void onLoadFailed(String code, String message);
    }

    private LoadListener loadListener;

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void doAdLoadFailed(String code, String message) {
        LogUtilsBridge.d(getLogTag(), "load failed " + code + " " + message);
        if (loadListener != null) {
            loadListener.onLoadFailed(code, message);
        }
    }

    public void doAdLoadSuccess() {
    }

    public void requestErrorLogUpLoad(String code, String message) {
    }

    public int getAdObjIsNullBidDefaultPrice() {
        return 0;
    }

    public int getExceptionBidDefaultPrice() {
        return 0;
    }
}
