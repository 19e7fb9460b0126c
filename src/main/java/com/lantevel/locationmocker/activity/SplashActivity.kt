package com.lantevel.locationmocker.activity

import app.core.AppManager
import com.lantevel.locationmocker.ads.AdListener
import com.lantevel.locationmocker.ads.Umeng
import com.pelrovo.core.activity.BaseSplashActivity
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.dialog.BaseDialog

/**
 * The launcher: consent once per version, launch permissions, settings and the splash ad, then
 * the main screen.
 */
class SplashActivity : BaseSplashActivity() {
    companion object {
        /** The agreement page shipped with the app (res/raw). */
        const val AGREEMENT_URL = "file:///android_res/raw/agreement.html"
    }

    override fun getFirstLaunchDialog(): BaseDialog =
        getUserPolicyDialog("欢迎使用！请阅读并同意用户协议及隐私政策后开始使用。", AGREEMENT_URL)

    override fun needLogin(): Boolean = false

    override fun startMainActivity() {
        AppManager.gotoMain(this)
    }

    override fun hasSplashAd(): Boolean = true

    /** The app's own list has no ad: the Umeng splash ad takes the ad area; no ad, an error or its close leads on. */
    override fun loadCustomSplashAd() {
        // the system splash gives way, so that the ad area can be drawn
        isReady = true
        Umeng.getInstance().showSplash(this, getSplashAdLayout(), object : AdListener {
            override fun onAdShow() {
                // a shown ad ends with its close, not with the fallback
                mHandler.removeMessages(MSG_TIMEOUT)
            }

            override fun onAdClose() = gotoMain()
            override fun onNoAd() = gotoMain()
            override fun onAdError() = gotoMain()
            override fun onAdReady() {}
            override fun onAdClick() {}
            override fun onAdLoad() {}
            override fun onReward() {}
        })
    }

    /** The ad lists that the main screen, the banners and the recommendations read. */
    override fun init() {
        AdManager.loadImageAd(this, null)
        AdManager.loadBannerAd(this, null)
        AdManager.loadRecommendAD(this, null)
    }
}
