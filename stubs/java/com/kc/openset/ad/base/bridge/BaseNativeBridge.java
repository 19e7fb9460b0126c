// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.View;

public abstract class BaseNativeBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity);

    public void doAdClick(View view) {
    }

    public void doAdImp(View view) {
    }

    public void doAdClose(View view) {
    }

    public void doAdShowFail(String code, String message) {
    }

    public void viewLoadToShow(View view) {
    }
}
