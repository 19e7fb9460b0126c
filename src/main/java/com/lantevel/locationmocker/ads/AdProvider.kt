package com.lantevel.locationmocker.ads

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * One ad network: every request ends in a callback on the listener (no ad, when none is served).
 */
interface AdProvider {
    fun preload(activity: Activity)
    fun release(activity: Activity)
    fun showSplash(activity: Activity, container: ViewGroup, listener: AdListener)
    fun showInterstitial(activity: Activity, listener: AdListener)
    fun showBanner(activity: AppCompatActivity, container: ViewGroup, listener: AdListener)
}
