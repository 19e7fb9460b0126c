/*
 * Builds an exit dialog shortly after creation and shows it whenever Back is pressed, so Back
 * never closes the activity directly. Setup is deferred through addIdleHandleOnce. If AdManager
 * holds image ads at that moment, the dialog gets an AdView as content; otherwise the subclass
 * fills it through initExitDialog. On each Back press, a random ad is loaded into that AdView and
 * made clickable, or the subclass prepares the dialog through preExitDialogShow. onResume
 * separately asks AdManager to show its ad dialog, again deferred.
 */
package com.pelrovo.core.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.ad.AdView
import com.pelrovo.core.dialog.ExitDialog
import com.pelrovo.core.dialog.LaunchNoticeHelper
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.ImageLoader
import com.pelrovo.core.utils.addIdleHandleOnce
import kotlin.random.Random

abstract class AdExitActivity : BaseActivity() {

    /**
     * Stays null until the deferred setup in onCreate runs; a Back press before then is still
     * consumed but shows nothing.
     */
    var exitDialog: ExitDialog? = null

    /**
     * Called only once, with the newly created dialog, and only when there were no image ads at
     * setup time.
     */
    abstract fun initExitDialog(dialog: ExitDialog?)

    /**
     * Called on every Back press where the ad branch does not apply, for example when ads arrived
     * after setup so contentView is not an AdView.
     */
    abstract fun preExitDialogShow(dialog: ExitDialog)

    private fun showLaunchNotice() {//展示默认启动公告
        LaunchNoticeHelper.showLaunchNotice(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addIdleHandleOnce(this) {
            exitDialog = ExitDialog.ExitDialogBuilder().create()
            if (AdManager.imageAds.size > 0) {
                val adView = AdView(this)
                adView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                adView.imageView.adjustViewBounds = true
                exitDialog?.contentView = adView
            } else {
                initExitDialog(exitDialog)
            }
            showLaunchNotice()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            //展示退出广告
            exitDialog?.also { exitDialog->
                if (AdManager.imageAds.size > 0 && exitDialog.contentView is AdView) {
                    // The index stays within bounds; with 3 ads, nextInt(3) yields 0, 1 or 2.
                    val random = Random.nextInt(AdManager.imageAds.size)
                    val adBean = AdManager.imageAds[random]
                    exitDialog.contentView?.also {
                        val adView = exitDialog.contentView as AdView
                        ImageLoader.loadImage(adView.imageView, adBean.imgUrl, ImageDownloader.getImageLocalPath(adBean.imgUrl))
                    }
                    // The listener is replaced on each press, so a click always refers to the ad
                    // currently loaded.
                    exitDialog.contentView?.setOnClickListener(AdManager.AdBeanClickListener(adBean))
                } else {
                    preExitDialogShow(exitDialog)
                }
                // Both checks must pass before showing, so repeated Back presses while the dialog
                // is up do not add a second copy under the same tag.
                if (!exitDialog.isAdded) {
                    if (supportFragmentManager.findFragmentByTag("exit_dialog") == null) {
                        exitDialog.show(supportFragmentManager, "exit_dialog")
                    }
                }
            }
            // Back is consumed even when exitDialog is null; leaving the screen is left to the
            // dialog.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        addIdleHandleOnce(this) {
            AdManager.showAdDialog(this)
        }
    }

}
