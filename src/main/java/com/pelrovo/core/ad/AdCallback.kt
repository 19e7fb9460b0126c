/*
 * Callback contract for ad events: loaded, no ad, finished.
 */
package com.pelrovo.core.ad

/**
 * 广告回调
 */
interface AdCallback {
    fun onAdLoaded()

    fun noAd()

    fun onAdFinish()
}
