package com.lantevel.locationmocker.ads

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * Banner requests go to the app's ad provider, which serves no banner and answers onNoAd, so the
 * banner area stays hidden.
 */
object AdItem {
    fun showBanner(activity: AppCompatActivity, container: ViewGroup, listener: AdListener) {
        Umeng.getInstance().showBanner(activity, container, listener)
    }
}
