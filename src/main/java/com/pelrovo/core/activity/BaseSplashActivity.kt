/*
 * Drives the launch screen: it holds the system splash until isReady is set, shows a consent
 * dialog once per app version, then checks permissions, runs one-time initialisation and either
 * waits for a splash ad or opens the next page. Consent leads to initPermission, granted
 * permissions (directly or through onRequestPermissionsResult) lead to initAfterPermission, and ad
 * callbacks or a 3000 ms timeout message lead to gotoMain. The inited flag and the isFinishing
 * check keep initialisation and the exit from running twice. Subclasses supply the dialog, login
 * rule, main-page start, custom ad and init.
 */
package com.pelrovo.core.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import app.core.AppManager
import app.ui.binding.BaseSplashBinding
import app.permission.PermissionManager
import app.settings.AppSettings
import app.settings.PreferenceStore
import com.pelrovo.core.profile.ProfileManager
import com.pelrovo.core.ad.AdCallback
import com.pelrovo.core.dialog.BaseDialog
import com.pelrovo.core.dialog.StatementDialog
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.core.utils.runOnUiThreadDelay

/**
 * 启动画面基类
 */
abstract class BaseSplashActivity : FragmentActivity() {
    companion object {
        /**是否显示了第一次启动对话框。key中需要包含版本号，每个版本首次启动都需要重新显示。*/
        const val KEY_SHOW_FIRST_LAUNCH_DIALOG = "show_first_launch_dialog_%s"
        /**
         * What code of the fallback message posted in initAfterPermission and removed by gotoMain
         * and onAdLoaded.
         */
        const val MSG_TIMEOUT = 256
    }

    lateinit var splashBinding: BaseSplashBinding

    /**是否已经准备好，可以关闭Splash页面。*/
    var isReady = false
    var mFirstLaunchDialogKey: String? = null // 用于记录第一次启动对话框是否显示过
    var inited = false // 是否已经执行过初始化操作（请求权限，执行其它初始化操作）

    /**收到超时消息[MSG_TIMEOUT]后，跳转主页面*/
    val mHandler = Handler { msg ->
        if (msg.what == MSG_TIMEOUT) {
            gotoMain()
        }
        // Returning true marks every message as handled, including ones with another what.
        true
    }

    /**获取打开首次显示的对话框*/
    abstract fun getFirstLaunchDialog(): BaseDialog

    /**
     * Builds a non-cancelable consent dialog: agreeing records mFirstLaunchDialogKey as shown and
     * continues to initPermission, declining exits the app; the agreement link is added only for a
     * non-empty url.
     */
    fun getUserPolicyDialog(msg: String, url: String): BaseDialog {
        val builder = StatementDialog.StatementDialogBuilder()
            .setTitle("用户协议及隐私政策")
            .setMsg(msg)
            .setPositiveBtn("同意") { _, fragment, _ ->
                // 标记对话框已经显示过
                PreferenceStore.putBoolean(mFirstLaunchDialogKey, true)
                // dismissAllowingStateLoss does not throw when the activity state has already been
                // saved.
                fragment.dismissAllowingStateLoss()
                initPermission()
            }
            .setNegativeBtn("退出") { _, _, _ ->
                AppManager.exitApp()
            }
        if (!TextUtils.isEmpty(url)) {
            builder.setAgreement("《用户协议及隐私政策》", url)
        }
        return builder.create().apply {
            // Back presses and outside taps cannot dismiss it, so consent cannot be skipped.
            this.isCancelable = false
        }
    }

    // 获取SplashAd ViewGroup
    fun getSplashAdLayout(): ViewGroup {
        return splashBinding.splashAd
    }

    /**是否需要登录*/
    abstract fun needLogin(): Boolean

    open fun gotoLogin() {
        AppManager.gotoLogin(this)
    }

    /**开始打开MainActivity*/
    abstract fun startMainActivity()

    // 是否有闪屏广告。
    abstract fun hasSplashAd(): Boolean

    /**去主页面。程序启动完成后跳转 */
    fun gotoMain() {
        // Once leaving, a late ad answer or the timeout does not open the main page again.
        if (isFinishing) return
        mHandler.removeMessages(MSG_TIMEOUT)
        // Example: needLogin() true and no logged-in profile opens login; needLogin() false always
        // opens the main page.
        if (needLogin() && !ProfileManager.isLoggedIn()) {
            gotoLogin()
        } else {
            startMainActivity()
        }
        // Finishing removes the splash from the back stack, and the isFinishing check above then
        // stops later calls.
        this.finish()
    }

    abstract fun loadCustomSplashAd()

    /**权限处理完成后执行初始化，并加载自有的闪屏广告。*/
    fun initAfterPermission() {
        // Both initPermission and onRequestPermissionsResult reach here, so this flag keeps
        // settings, init and the ad load to a single run.
        if (inited) {
            return
        }
        inited = true
        // 应用设置
        AppSettings.requestSettings(this)
        // 初始化页面的组件
        init()
        if (hasSplashAd()) {
            // This 3000 ms fallback opens the main page if the ad neither loads nor reports that
            // there is no ad. Posted first: a cached ad list answers within loadAd, and gotoMain
            // must be able to remove it then.
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000)
            splashBinding.mineSplashAd.loadAd(object : AdCallback {
                // The timeout stays posted here, so it still opens the main page after 3000 ms
                // unless the custom ad path reaches gotoMain first.
                override fun noAd() {
                    // 加载自定义的开屏广告
                    loadCustomSplashAd()
                }

                override fun onAdLoaded() {
                    // 开始显示广告，闪屏广告显示
                    splashBinding.mineSplashAd.visibility = View.VISIBLE
                    // Removal waits 1000 ms, so an ad loaded, say, 2500 ms after the post still
                    // lets the timeout fire at 3000 ms and open the main page.
                    runOnUiThreadDelay(1000) {
                        mHandler.removeMessages(MSG_TIMEOUT)
                    }
                    // Releases the pre-draw hold so the ad layout is drawn.
                    isReady = true
                }

                override fun onAdFinish() {
                    gotoMain()
                    isReady = true
                }
            })
        } else {
            gotoMain()
        }
    }

    /**请求授权。权限已具备时继续初始化*/
    open fun initPermission() {
        // When checkAll returns false nothing more runs here; initialisation is then left to
        // onRequestPermissionsResult.
        if (PermissionManager.checkAll(this)) {
            initAfterPermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        val content: View = findViewById<View>(android.R.id.content)!!
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels each draw, keeping the system splash on screen until
                    // isReady turns true; the listener then removes itself.
                    return if (isReady) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        false
                    }
                }
            }
        )
        // Cutout modes exist from API 28, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 适配带刘海或圆角的手机屏幕
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // Set the content to appear under the system bars
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // The immersive flags exist from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        splashBinding = BaseSplashBinding.inflate(layoutInflater)
        setContentView(splashBinding.root)
        splashBinding.mineSplashAd.visibility = View.INVISIBLE // 打开页面时，广告条不可见，等待广告load好之后再设置为可见。
        try {
            // With a version name of 1.2 the key becomes show_first_launch_dialog_1.2, so each new
            // version shows the dialog again.
            mFirstLaunchDialogKey =
                String.format(
                    KEY_SHOW_FIRST_LAUNCH_DIALOG,
                    DeviceInfo.getVersionName(this)
                )
        } catch (e: Exception) {
            // On failure the key stays null and the dialog is skipped.
            Log.e("MainActivity", "showFirstLaunchDialog", e)
        }
        val firstShow = !PreferenceStore.getBoolean(mFirstLaunchDialogKey)
        // mFirstLaunchDialogKey没获取到，或者对话框已经显示过，直接请求权限
        if (TextUtils.isEmpty(mFirstLaunchDialogKey) || !firstShow) {
            // 显示权限授权页面
            initPermission()
        } else {
            // 显示首次启动介绍页面。
            isReady = true
            // isReady was set just before, so the splash hold releases and the dialog can be
            // drawn.
            val dialog = getFirstLaunchDialog()
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and Home presses are consumed, so back cannot leave the launch screen.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) true else super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the ad countdown while the activity is not in front; onResume restarts it.
        splashBinding.mineSplashAd.pauseCountDown()
    }

    override fun onResume() {
        super.onResume()
        splashBinding.mineSplashAd.restartCountDown()
    }

    /**
     * super is not called; the result goes only to PermissionManager, and initialisation runs only
     * when it returns true.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (PermissionManager.onRequestPermissionsResultWhenLaunch(
                this,
                permissions,
                grantResults
            )
        ) {
            initAfterPermission()
        }
    }

    /**
     * 初始化页面中的必要组件。这个方法在处理权限之后执行。
     */
    abstract fun init()
}
