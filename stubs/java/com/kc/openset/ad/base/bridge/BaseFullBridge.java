// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

import com.kc.openset.bean.Orientation;

public abstract class BaseFullBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity);

    public Orientation getOrientation() {
        return null;
    }

    public void doAdClick() {
    }

    public void doAdImp() {
    }

    public void doAdClose() {
    }

    public void doAdVideoStart() {
    }

    public void doAdVideoEnd() {
    }

    public void doAdSkip() {
    }
}
