package com.lantevel.locationmocker.ad

import android.app.Activity
import android.view.View
import android.widget.ListView

/**
 * Banner slots on list and web screens. Ad services are not rebuilt here, so no banner is ever
 * served and nothing is shown in the slot.
 */
object AdBannerHelper {
    fun attachBanner(listView: ListView, activity: Activity, bannerView: View?) {
    }

    fun showBanner(bannerViewId: Int, activity: Activity) {
    }
}
