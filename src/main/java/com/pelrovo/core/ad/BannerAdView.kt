/*
 * A custom AdView that rotates through the shared AdManager.bannerAds list. Becoming visible
 * cancels any pending switch and calls switchAd at once. switchAd loads a random entry's image,
 * sets its click handler and reposts AdSwitchRunnable, which calls switchAd again. Hiding or
 * detaching the view removes the pending runnable, which ends the cycle.
 */
package com.pelrovo.core.ad

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.RequiresApi
import app.log.AppLogger
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.ImageLoader
import kotlin.random.Random

/**
 * Banner that picks a random entry from AdManager.bannerAds every 10 seconds while visible.
 */
class BannerAdView : AdView {

    /**
     * Index of the ad now shown. It is -1 before the first switch, so any first draw loads an
     * image.
     */
    var lastAd = -1
    var runnable: Runnable = AdSwitchRunnable(this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setScaleType(ImageView.ScaleType.FIT_CENTER)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(runnable)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // Removing first keeps repeated VISIBLE events from starting a second rotation chain.
            removeCallbacks(runnable)
            switchAd()
        } else {
            removeCallbacks(runnable)
        }

    }

    fun switchAd() {
        // bannerAds must not be empty, since Random.nextInt(0) throws. With three ads and lastAd
        // 1, a draw of 1 keeps the current ad and only reschedules.
        val nextInt = Random.nextInt(AdManager.bannerAds.size)
        AppLogger.d("BannerAdView", "$this switch ad : $nextInt")
        if (nextInt != lastAd) {
            val bean = AdManager.bannerAds[nextInt]
            ImageLoader.loadImage(
                imageView, bean.imgUrl,
                ImageDownloader.getImageLocalPath(bean.imgUrl)
            )
            // 添加点击行为
            setOnClickListener(AdManager.AdBeanClickListener(bean))
            lastAd = nextInt
        }
        // 10s轮播广告条
        postDelayed(runnable, 10000)
    }

    private class AdSwitchRunnable(v: BannerAdView) : Runnable {
        private val view = v
        override fun run() {
            view.switchAd()
        }

    }
}
