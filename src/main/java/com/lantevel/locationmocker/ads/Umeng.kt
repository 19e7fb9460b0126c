/*
 * Provides splash ads through the Umeng union SDK; interstitial and banner requests report no ad
 * straight away. A splash request builds a slot config and asks the SDK to load the ad with a 3000
 * timeout argument, handing it a SplashLoader. When the load succeeds, the loader attaches a
 * SplashEventListener and shows the ad in the caller's container. Each SDK outcome is turned into
 * a call on the caller's AdListener, and all callers share one provider from getInstance.
 */
package com.lantevel.locationmocker.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.umeng.union.UMSplashAD
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi
import app.log.AppLogger

class Umeng : AdProvider {
    override fun preload(activity: Activity) {

    }

    override fun release(activity: Activity) {

    }

    //======================开屏广告======================
    override fun showSplash(activity: Activity, container: ViewGroup, listener: AdListener) {
        val config =
            UMAdConfig.Builder().setSlotId("YOUR_UMENG_SLOT_ID")
                .build()
        UMUnionSdk.loadSplashAd(config, SplashLoader(listener, container), 3000)
    }

    /**
     * A failed load and a successful load that hands back no ad object both end in onNoAd, so the
     * caller hears about a missing ad the same way in either case.
     */
    class SplashLoader(
        private val listener: AdListener,
        private val container: ViewGroup
    ) : UMUnionApi.AdLoadListener<UMSplashAD> {

        override fun onFailure(type: UMUnionApi.AdType?, message: String?) {
            AppLogger.i("UMSplash", "${type?.name ?: ""}${message ?: ""}")
            listener.onNoAd()
        }

        override fun onSuccess(type: UMUnionApi.AdType?, ad: UMSplashAD?) {
            AppLogger.i("UMSplash", "success")
            if (ad == null) {
                listener.onNoAd()
                return
            }
            // The event listener is attached before show(container) so that events raised once the
            // ad is on screen are passed on to the AdListener.
            ad.setAdEventListener(SplashEventListener(listener))
            ad.show(container)
        }

        /**
         * Maps the splash events one to one onto AdListener: dismissal to onAdClose, exposure to
         * onAdShow, click to onAdClick, error to onAdError.
         */
        class SplashEventListener(private val listener: AdListener) : UMUnionApi.SplashAdListener {
            override fun onDismissed() {
                AppLogger.i("UMSplash", "onDismissed")
                listener.onAdClose()
            }

            override fun onExposed() {
                AppLogger.i("UMSplash", "onExposed")
                listener.onAdShow()
            }

            override fun onClicked(view: View?) {
                AppLogger.i("UMSplash", "onClicked")
                listener.onAdClick()
            }

            override fun onError(code: Int, message: String?) {
                AppLogger.i("UMSplash", "onError $code, ${message ?: ""}")
                listener.onAdError()
            }
        }
    }

    //======================插屏广告======================
    override fun showInterstitial(activity: Activity, listener: AdListener) {
        listener.onNoAd()
    }

    //======================Banner广告======================
    override fun showBanner(activity: AppCompatActivity, container: ViewGroup, listener: AdListener) {
        listener.onNoAd()
    }

    companion object {
        /**
         * SYNCHRONIZED means that if several threads call getInstance for the first time at once,
         * only one Umeng is created and all of them get it.
         */
        private val instance: Lazy<Umeng> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Umeng() }

        fun getInstance() = instance.value
    }
}
