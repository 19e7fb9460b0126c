package com.lantevel.locationmocker.activity

import app.core.AppManager
import com.pelrovo.core.activity.BaseSplashActivity
import com.pelrovo.core.dialog.BaseDialog

/**
 * The launcher: consent once per version, launch permissions, settings and the splash ad, then
 * the main screen.
 */
class SplashActivity : BaseSplashActivity() {
    override fun getFirstLaunchDialog(): BaseDialog =
        getUserPolicyDialog("欢迎使用！请阅读并同意用户协议及隐私政策后开始使用。", "")

    override fun needLogin(): Boolean = false

    override fun startMainActivity() {
        AppManager.gotoMain(this)
    }

    override fun hasSplashAd(): Boolean = true

    override fun loadCustomSplashAd() {
        gotoMain()
    }

    override fun init() {
    }
}
