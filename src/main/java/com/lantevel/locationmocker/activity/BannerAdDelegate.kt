package com.lantevel.locationmocker.activity

import com.pelrovo.core.utils.addIdleHandleOnce

import android.widget.RelativeLayout
import com.pelrovo.core.R
import com.pelrovo.core.activity.ActivityHelper
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.utils.SecUtils
import com.lantevel.locationmocker.ads.AdItem
import com.lantevel.locationmocker.ads.AdListener
import com.umeng.analytics.MobclickAgent

class BannerAdDelegate(val activity: BaseActivity) : ActivityHelper {
    override fun onCreate() {
        SecUtils.check(activity)
    }

    override fun onDestroy() {
    }

    override fun onStart() {
    }

    override fun onResume() {
        // Paired with the onPause call so the analytics session covers only the time in the
        // foreground.
        MobclickAgent.onResume(activity)
        addIdleHandleOnce(this) {
            val bannerContainer = activity.findViewById<RelativeLayout>(R.id.banner_ad_view)
            // A null container means this layout has no banner slot; a non-empty one already holds
            // a banner, so resuming adds no second one.
            if (bannerContainer != null && bannerContainer.childCount == 0) {
                AdItem.showBanner(activity, bannerContainer, object : AdListener {
                    override fun onAdReady() {
                        // The banner area is made visible only once an ad is ready.
                        activity.setBannerVisible(true)
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                    }

                    override fun onAdClose() {
                    }

                    override fun onAdLoad() {
                    }

                    override fun onReward() {
                    }
                })
            }
        }

    }

    override fun onPause() {
        MobclickAgent.onPause(activity)
    }

    override fun onStop() {
    }
}
