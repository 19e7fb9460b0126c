// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.View;

import com.kc.openset.ad.base.ViewHolderManager;

public abstract class BaseNativeViewBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder);

    public abstract String getAdTitle();

    public abstract String getAdUserName();

    public void doAdClick(View view) {
    }

    public void doAdImp(View view) {
    }

    public void doAdClose(View view) {
    }

    public void viewLoadToShow(View view) {
    }
}
