/*
 * A frame layout that stacks a full-size BlurImageView under a small white "广告" label pinned to
 * the bottom-right corner. Every constructor calls init, so imageView exists before a caller can
 * use setScaleType. Other views reach the image through imageView, as AdDialog and SplashAdView
 * do.
 */
package com.pelrovo.core.ad

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.core.base.R

/**
 * 广告视图
 *
 */
open class AdView : FrameLayout {

    /**
     * Assigned only in init. Reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: BlurImageView

    fun init() {
        this.imageView = BlurImageView(context)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The image is added first, and FrameLayout draws children in the order they were added,
        // so the label is drawn on top of it.
        this.addView(this.imageView, layoutParams)
        val adLabel = TextView(context)
        adLabel.text = "广告"
        // The float overload of setTextSize takes scaled pixels, so this is 9sp.
        adLabel.textSize = 9f
        adLabel.setTextColor(Color.WHITE)
        adLabel.setBackgroundResource(R.drawable.ad_tag)
        val labelParam =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        labelParam.gravity = Gravity.BOTTOM or Gravity.RIGHT
        this.addView(adLabel, labelParam)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        // Forwards to the inner image view, which every constructor has already created.
        this.imageView.scaleType = scaleType
    }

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

    /**
     * This constructor is only available on API 21 and later.
     */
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
