/*
 * Shows a web page in a BaseWebActivity subclass: start puts the URL into the launch intent's
 * data, and every resume shows an ad banner in the ad_banner view.
 */
package com.lantevel.locationmocker.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelrovo.core.activity.BaseWebActivity
import com.lantevel.locationmocker.R
import com.lantevel.locationmocker.ad.AdBannerHelper

class WebActivity : BaseWebActivity() {

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only on creation.
        AdBannerHelper.showBanner(R.id.ad_banner, this)
    }

    companion object {

        fun start(context: Context, url: String) {
            // BaseWebActivity reads the page address from the intent's data.
            context.startActivity(Intent(context, WebActivity::class.java).setData(Uri.parse(url)))
        }
    }
}
