/*
 * Shows each announcement from the launchNotice setting at most once per id. It compares the
 * announcement id with the last id saved in PreferenceStore and, for a newer one, builds a
 * BaseDialog. The dialog shows either an image or the text, plus buttons that depend on whether a
 * link is present. It then stores the new id.
 */
package com.pelrovo.core.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.settings.AppSettings
import app.settings.PreferenceStore
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.ImageLoader
import com.pelrovo.core.utils.openBrowser

object LaunchNoticeHelper{
    const val KEY_LAUNCH_NOTICE = "key.launch.notice"


    /**
     * 展示一个加载公告的弹窗
     */
    fun showLaunchNotice(context: FragmentActivity) {
        // No notice object means no dialog and no stored id change.
        val notice = AppSettings.getObject("launchNotice") //公告信息
        if (notice != null) {
            val noticeId = notice.optInt("id")
            val title = notice.optString("title")
            val text = notice.optString("text")
            val img = notice.optString("img")
            val url = notice.optString("url")
            val lastNoticeId = PreferenceStore.getInt(KEY_LAUNCH_NOTICE) //历史的公告信息
            //有新的公告
            if (noticeId > 0 && noticeId > lastNoticeId) {
                // Reached only for a positive id above the stored one. For example, stored 3 and
                // notice 4 shows; notice 3 or an id of 0 does not.
                val builder = BaseDialog.Builder()
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title)
                }
                // An image replaces the message, so text is ignored whenever img is non-empty.
                if (!TextUtils.isEmpty(img)) {
                    val imgView = ImageView(context)
                    builder.setContent(imgView)
                    // The image is loaded into the view after it has been handed to the builder,
                    // so it fills in asynchronously as far as this code shows.
                    ImageLoader.loadImage(imgView, img, ImageDownloader.getImageLocalPath(img))
                } else {
                    builder.setMsg(text)
                }
                // With a link, the dialog offers open-in-browser and cancel. Without one, it
                // offers a single acknowledge button that only dismisses.
                if (!TextUtils.isEmpty(url)) {
                    builder.setPositiveBtn("去看看", object : BaseDialog.ClickListener {
                        override fun onClick(
                            view: View,
                            dialog: DialogFragment,
                            which: Int
                        ) {
                            context.openBrowser(url)
                            dialog.dismiss()
                        }
                    })
                    builder.setNegativeBtn("取消", object : BaseDialog.ClickListener {
                        override fun onClick(
                            view: View,
                            dialog: DialogFragment,
                            which: Int
                        ) {
                            dialog.dismiss()
                        }
                    })
                } else {
                    builder.setPositiveBtn("我知道了", object : BaseDialog.ClickListener {
                        override fun onClick(
                            view: View,
                            dialog: DialogFragment,
                            which: Int
                        ) {
                            dialog.dismiss()
                        }
                    })
                }
                builder.create().show(context.supportFragmentManager, null)
                // The id is saved as soon as the dialog is shown, not on a button tap, so the
                // notice counts as seen whichever button is pressed.
                PreferenceStore.putInt(KEY_LAUNCH_NOTICE, noticeId)
            }
        }
    }

}
