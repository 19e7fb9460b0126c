package com.lantevel.locationmocker.ad

import android.app.Activity
import android.view.View
import android.widget.ListView
import com.pelrovo.core.ad.AdManager

/**
 * Banner slots on list and web screens: the app's banner list (AdManager) shows in the slot; with
 * no banner ad the slot stays empty.
 */
object AdBannerHelper {
    fun attachBanner(listView: ListView, activity: Activity, bannerView: View?) {
        if (bannerView != null) showBanner(bannerView.id, activity)
    }

    fun showBanner(bannerViewId: Int, activity: Activity) {
        AdManager.showBannerAd(bannerViewId, activity)
    }
}
