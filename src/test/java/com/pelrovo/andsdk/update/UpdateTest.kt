/*
 * Checks the update flow against a local AppServer that is started once on a free port and shared
 * by every test through the lazy companion property. check() points UpdateManager at that server
 * and sets the version code it offers, asks UpdateRequest for an update, and polls until a toast
 * shows or an activity start is queued. startDialog() then builds the DialogActivity that the
 * start asked for. The tests read the dialog texts, the toasts and ShadowDownloadManager to see
 * what the app did. Server settings outlive a test, so the signature test sets its value back
 * after its check.
 */
package com.pelrovo.andsdk.update

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import com.lantevel.locationmocker.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast
import stubserver.AppServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    companion object {
        /**
         * Port 0 lets the system choose a free port; server.port() gives the one actually bound.
         */
        val server: AppServer by lazy { AppServer.start(0) }
    }

    /** Runs an update check from the main screen and waits for its answer. */
    private fun check(main: Activity, isManual: Boolean, latest: Int, host: String = "127.0.0.1:${server.port()}") {
        server.setLatestVersionCode(latest)
        UpdateManager.setUpdateHost(host)
        // Earlier toasts are cleared so that the poll below sees only this check's answer.
        ShadowToast.reset()
        UpdateRequest.getUpdate(main, isManual)
        // Polling lasts at most 50 × 20 ms = 1 s; if nothing arrives, check returns quietly and
        // the caller's asserts fail instead.
        repeat(50) {
            Thread.sleep(20)
            AppRunner.idle()
            // peek leaves the intent queued for startDialog, which takes it.
            if (ShadowToast.getLatestToast() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) return
        }
    }

    /** Starts the update screen the check asked for, as the system would. */
    private fun startDialog(main: Activity): Activity {
        // nextStartedActivity removes the intent from the queue, so a second dialog needs a second
        // check.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DialogActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DialogActivity::class.java, intent).setup().get()
    }

    @Test
    fun queryShowsUpdateDialog() {
        val main = AppRunner.launch()
        check(main, false, 100)
        startDialog(main)
        val texts = AppRunner.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("发现新版本", "忽略此版本", "更新")))
    }

    @Test
    fun updateButtonDownloadsAndInstalls() {
        val main = AppRunner.launch()
        val manager = main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val shadow = shadowOf(manager) as ShadowDownloadManager
        var tmp = File("")
        // a failed download leaves no part behind, so the next update click downloads again
        for ((n, status) in listOf(DownloadManager.STATUS_FAILED, DownloadManager.STATUS_SUCCESSFUL).withIndex()) {
            check(main, true, 100)
            val dialogActivity = startDialog(main)
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.update_dialog_update_btn)!!.performClick()
            AppRunner.idle()
            assertTrue(dialogActivity.isFinishing)
            assertEquals(n + 1, shadow.requestCount)
            // The query lists every request, and moving n rows forward picks this pass's request;
            // on the second pass it skips the failed one.
            val id = manager.query(DownloadManager.Query()).run { moveToFirst(); repeat(n) { moveToNext() }; getLong(getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) }
            val request = shadow.getRequest(id)
            val shadowRequest = Shadow.extract<ShadowDownloadManager.ShadowRequest>(request)
            assertTrue(shadowRequest.uri.toString().endsWith("/update/download/${main.packageName}-100.apk"))
            // the system ends the download
            tmp = File(shadowRequest.destination.path!!)
            tmp.writeText("apk")
            shadowRequest.status = status
            main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            AppRunner.idle()
            // Both outcomes remove the .tmp file; the failed pass needs this so that the next
            // click downloads again.
            assertFalse(tmp.exists())
        }
        // A successful download ends up under the same path without ".tmp".
        assertTrue(File(tmp.path.removeSuffix(".tmp")).isFile)
        val install = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun otherSignatureIsNotOfferedAndSchemedHostIsAsked() {
        val main = AppRunner.launch()
        // The server is told to report a signature different from the app's, and a check offering
        // version 100 must then start nothing.
        server.setSignedSHA1("0123456789abcdef0123456789abcdef01234567")
        check(main, true, 100)
        server.setSignedSHA1("")
        assertNull(shadowOf(AppRunner.app).peekNextStartedActivity())
        // The host is given with a scheme and a trailing slash; the up-to-date toast shows the
        // server was still reached.
        check(main, true, 0, "https://127.0.0.1:${server.port()}/")
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun manualCheckWhenNewestToasts() {
        val main = AppRunner.launch()
        check(main, true, 0)
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quietChecksAndFailures() {
        val main = AppRunner.launch()
        // a check the app makes on its own says nothing when there is no update
        check(main, false, 0)
        assertNull(ShadowToast.getLatestToast())
        // an unreachable host: a manual check tells of the failure
        server.setLatestVersionCode(100)
        // Port 1 on the loopback address is used as a host that cannot be reached, so the check
        // fails instead of being answered.
        UpdateManager.setUpdateHost("127.0.0.1:1")
        UpdateRequest.getUpdate(main, true)
        // This polls by hand, without check(), because no answer or screen start comes from the
        // server.
        repeat(50) { if (ShadowToast.getLatestToast() == null) { Thread.sleep(20); AppRunner.idle() } }
        assertEquals("网络错误，检查更新失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ignoredVersionIsOfferedOnlyOnManualCheck() {
        val main = AppRunner.launch()
        check(main, false, 100)
        val dialogActivity = startDialog(main)
        val dialog = ShadowDialog.getLatestDialog()
        // Ticking ignore and cancelling makes version 100 ignored, so the next automatic check
        // must start nothing.
        dialog.findViewById<CheckBox>(R.id.update_dialog_ignore)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.update_dialog_cancel_btn)!!.performClick()
        AppRunner.idle()
        assertTrue(dialogActivity.isFinishing)
        check(main, false, 100)
        assertNull(shadowOf(AppRunner.app).peekNextStartedActivity())
        // A manual check offers the ignored version anyway, and startDialog fails if it does not.
        check(main, true, 100)
        startDialog(main)
    }

    @Test
    fun invalidAppScreen() {
        val main = AppRunner.launch()
        DialogActivity.startInvalidDialog(main)
        // startInvalidDialog only queues the intent, so the activity is built from it here.
        val activity = Robolectric.buildActivity(DialogActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppRunner.texts(dialog.window!!.decorView).contains("初始化失败"))
        // The positive button must close the screen by finishing its activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.idle()
        assertTrue(activity.isFinishing)
    }
}
