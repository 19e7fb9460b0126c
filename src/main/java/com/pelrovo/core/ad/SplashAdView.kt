/*
 * A splash-screen ad view. loadAd fetches full-screen ads from AdManager.adUrl and builds an
 * AdItem from each JSON entry. It drops app ads whose package is already installed, stores the
 * survivors in AdManager.splashAds, then shows one at random. The shown ad starts a 5-second
 * countdown on a label. When the countdown ends, or the label is tapped, the callback passed to
 * loadAd gets onAdFinish. pauseCountDown and restartCountDown let the host stop the timer and run
 * it again.
 */
package com.pelrovo.core.ad

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.core.base.R
import app.config.SimpleHttpRequest
import app.log.AppLogger
import com.pelrovo.core.download.FileDownloader
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.AppInstallChecker
import com.pelrovo.core.utils.ImageLoader
import org.json.JSONObject
import kotlin.random.Random

open class SplashAdView :FrameLayout {

    companion object{
        const val TAG="SplashAdView"
    }

    /**
     * This is an AdView, not a plain ImageView, so the actual image is reached through
     * adImageView.imageView.
     */
    lateinit var adImageView: AdView
    lateinit var countDownView: TextView
    var adListener: AdCallback? = null
    /**
     * Stays null until startCountDown runs, which is why every use checks for null first.
     */
    var countDownTimer: CountDownTimer? = null

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.splash_ad_layout, this)
        // The !! throws if splash_ad_layout lacks these ids.
        adImageView = findViewById(R.id.splash_ad_img)!!
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        countDownView = findViewById(R.id.splash_ad_countdown)!!
        // Tapping the countdown label skips the ad. The timer is cancelled first so onFinish
        // cannot fire afterwards, then onAdFinish is reported once.
        countDownView.setOnClickListener {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            if (adListener != null) {
                adListener!!.onAdFinish()
            }
        }
    }

    fun loadAd( callback: AdCallback?) {
        // The callback is stored before the URL check, so later timer and skip events still reach
        // it even when no request is made.
        this.adListener = callback
        val context = this.context
        // With no ad URL, nothing is requested, and neither onAdLoaded nor noAd is called.
        if (TextUtils.isEmpty(AdManager.adUrl)) {
            return
        }
        // Only full-screen ads are requested.
        val params = "adType=" + AdItem.ADTYPE_FULLSCREEN
        // The cache argument, 24 * 60 * 60 * 1000 = 86,400,000 ms, is one day.
        SimpleHttpRequest.getWithCache(
            context,
            AdManager.adUrl,
            params,
            24 * 60 * 60 * 1000L,
            { response: String ->
                try {
                    // optJSONArray returns null when "data" is missing or is not an array, which
                    // leads to the noAd path below.
                    val dataArray = JSONObject(response).optJSONArray("data")
                    if (dataArray != null && dataArray.length() > 0) {
                        val adList: ArrayList<AdItem> = ArrayList()
                        for (i in 0 until dataArray.length()) {
                            val dataObj = dataArray.optJSONObject(i)
                            // 通过单参数构造函数从 JSON 创建广告
                            for (adConstructor in AdItem::class.constructors) {
                                // Each AdItem constructor that takes exactly one parameter is
                                // called with the raw JSON object for this entry.
                                if(adConstructor.parameters.size==1){
                                    val ad=adConstructor.call(dataObj)
                                    // An app ad whose packageName is already installed is not
                                    // added, and its image is not downloaded.
                                    if (ad.actionType == AdItem.TYPE_APP) {
                                        if (AppInstallChecker.isApkInstalled(
                                                context.packageManager,
                                                ad.packageName
                                            )
                                        ) {
                                            continue
                                        }
                                    }
                                    adList.add(ad)
                                    // The image download starts as soon as the ad is accepted,
                                    // whether or not this ad ends up being shown.
                                    FileDownloader.downloadImg(ad.imgUrl)
                                }
                            }
                        }
                        // If every entry was filtered out, noAd is reported and
                        // AdManager.splashAds keeps its old value.
                        if (adList.isNotEmpty()) {
                            // The whole list replaces AdManager.splashAds. onAdLoaded fires before
                            // the countdown and the image start.
                            AdManager.splashAds=adList
                            if (callback != null) {
                                callback.onAdLoaded()
                            }
                            // One index drives both calls, so the countdown and the image always
                            // belong to the same ad.
                            val random = Random.nextInt(AdManager.splashAds.size)
                            startCountDown(AdManager.splashAds[random])
                            loadImg(AdManager.splashAds[random])
                        } else {
                            AppLogger.e(Companion.TAG, "http error or no ad")
                            callback?.noAd()
                        }
                    } else {
                        // This list is created empty and nothing is added to it, so this branch
                        // always logs and calls noAd.
                        var adList:ArrayList<AdItem> =ArrayList()
                        if (adList.isNotEmpty()) {
                            AdManager.splashAds=adList
                            if (callback != null) {
                                callback.onAdLoaded()
                            }
                            val random =Random.nextInt(AdManager.splashAds.size )
                            startCountDown(AdManager.splashAds[random])
                            loadImg(AdManager.splashAds[random])
                        } else {
                            AppLogger.e(Companion.TAG,"http error or no ad")
                            callback?.noAd()
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.e("ad manager", "load ad fail", e)
                    // A parse failure falls back the same way: the list is empty, so noAd is
                    // reported.
                    var adList:ArrayList<AdItem> =ArrayList()
                    if (adList.isNotEmpty()) {
                        AdManager.splashAds=adList
                        if (callback != null) {
                            callback.onAdLoaded()
                        }
                        val random =Random.nextInt(AdManager.splashAds.size )
                        startCountDown(AdManager.splashAds[random])
                        loadImg(AdManager.splashAds[random])
                    } else {
                        AppLogger.e(Companion.TAG,"http error or no ad")
                        callback?.noAd()
                    }
                }
            },
            { error: String ->
                var adList:ArrayList<AdItem> =ArrayList()
                // A request error likewise always ends in noAd, because the list above is always
                // empty.
                if (adList.isNotEmpty()) {
                    AdManager.splashAds=adList
                    if (callback != null) {
                        callback.onAdLoaded()
                    }
                    val random =Random.nextInt(AdManager.splashAds.size )
                    startCountDown(AdManager.splashAds[random])
                    loadImg(AdManager.splashAds[random])
                } else {
                    AppLogger.e(Companion.TAG,"http error or no ad")
                    callback?.noAd()
                }
                false
            },
            false
        )
    }

    fun loadImg(adBean: AdItem) {
        ImageLoader.loadImage(
            adImageView.imageView,
            adBean.imgUrl,
            ImageDownloader.getImageLocalPath(adBean.imgUrl),
            false
        )
        // The click listener goes on the whole splash view, not just the image, so tapping
        // anywhere outside the countdown label opens the ad.
        setOnClickListener(AdManager.AdBeanClickListener(adBean))
    }

    fun pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * CountDownTimer.start begins again from the full 5 seconds, so resuming after a pause shows a
     * fresh countdown rather than the time that was left.
     */
    fun restartCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.start()
        }
    }

    fun startCountDown(adBean: AdItem) {
        // 5,000 ms in total, ticking every 1,000 ms. Each call makes a new timer that replaces the
        // field.
        countDownTimer = object : CountDownTimer(5 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4,980 ms left shows "跳过 | 4s".
                countDownView.text = "跳过 | " + millisUntilFinished / 1000 + "s"
            }

            // A natural end reports onAdFinish, the same as tapping the label.
            override fun onFinish() {
                if (adListener != null) {
                    adListener!!.onAdFinish()
                }
            }
        }
        countDownTimer!!.start()
    }


    /**
     * As in AdView, each constructor runs init, so the child views and the skip listener exist
     * before loadAd is called.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }
}
