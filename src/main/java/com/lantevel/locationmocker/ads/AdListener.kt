package com.lantevel.locationmocker.ads

/**
 * Ad outcome callbacks (ad services are not rebuilt here, so providers deliver no ad). onNoAd and
 * onAdError do nothing unless overridden, since banner callers leave them out.
 */
interface AdListener {
    fun onAdReady()
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdLoad()
    fun onReward()
    fun onNoAd() {}
    fun onAdError() {}
}
