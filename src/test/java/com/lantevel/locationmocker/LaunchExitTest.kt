/*
 * Tests the launch from the launcher and the exit from the main screen under Robolectric. It
 * covers the consent dialog, permission requests through the app's and the core library's
 * PermissionManager, the splash ad, the exit dialog and the ad dialog shown on resume. AppRunner
 * starts activities, serves ads and runs queued work, and the application's shadow tells which
 * activity was started next. Views get real touch events or back key events, so click handling
 * runs as it does on a device. The served ads are cleared after each test.
 */
package com.lantevel.locationmocker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.config.HostConfig
import app.core.AppManager
import app.core.ViewIds
import app.permission.PermissionManager
import app.settings.PreferenceStore
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.activity.SplashActivity
import com.lantevel.locationmocker.activity.WebActivity
import com.pelrovo.core.activity.AdExitActivity
import com.pelrovo.core.ad.AdDialog
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.ad.AdView
import com.pelrovo.core.dialog.ExitDialog
import com.pelrovo.core.dialog.StatementDialog
import com.pelrovo.core.utils.CountTask
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launch and the exit, each from the launcher: consent, permissions, splash ad, exit dialog, ad dialog. */
@RunWith(RobolectricTestRunner::class)
class LaunchExitTest {
    /**
     * Each read of nextStartedActivity removes that start from Robolectric's queue, so a second
     * read sees only later starts, or null.
     */
    private val started get() = shadowOf(AppRunner.app)

    @After
    fun noAds() = AppRunner.clearAds()

    /** A finger's tap: a view that is not clickable lets it pass. */
    private fun tap(view: View) {
        // Down and up share time t and sit at (1, 1) inside the view; together they make a click
        // only if the view takes touches.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppRunner.idle()
    }

    /**
     * Throws a NullPointerException when the dialog's view has no view with this id.
     */
    private fun DialogFragment.view(id: Int): View = requireView().findViewById(id)!!

    /**
     * The newest dialog on the activity is taken as the one on top.
     */
    private fun shownOn(activity: Activity) = AppRunner.dialogs(activity).last()

    private fun back(activity: Activity) {
        // Both halves are sent because an activity handles back on the key's release, after it has
        // seen the press.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        AppRunner.idle()
    }

    private fun assertOpensAdPage(title: String) {
        // Consumes the next started activity, which must be a VIEW intent for the ad's page, e.g.
        // title "exit" gives mainHost followed by "/ad/exit".
        val page = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("${HostConfig.mainHost}/ad/$title", page.dataString)
    }

    @Test
    fun consentOncePerVersionWithItsAgreementPage() {
        // a new install: nothing kept from an earlier test's app
        PreferenceStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        var splash = AppRunner.startLauncher(consent = false)
        // A fresh install must see exactly one dialog, the statement.
        assertTrue(AppRunner.dialogs(splash).single() is StatementDialog)
        tap(shownOn(splash).view(ViewIds.statement_dialog_agreement))
        // The agreement link opens the web screen, which loads SplashActivity's agreement address;
        // a raw resource named "agreement" must also be packaged.
        val web = AppRunner.follow(splash) as WebActivity
        assertEquals(SplashActivity.AGREEMENT_URL, shadowOf(web.webBinding.web).lastLoadedUrl)
        assertNotEquals(0, AppRunner.app.resources.getIdentifier("agreement", "raw", AppRunner.app.packageName))
        // agree waits for the ticked box; exit leaves the app
        tap(shownOn(splash).view(ViewIds.positive_btn))
        // Agreeing without the ticked box leaves the dialog up.
        assertTrue(AppRunner.dialogs(splash).isNotEmpty())
        tap(shownOn(splash).view(ViewIds.negative_btn))
        // Exit finishes both the splash and the web screen and starts nothing, so the main screen
        // is never reached.
        assertTrue(splash.isFinishing && web.isFinishing)
        assertNull(started.nextStartedActivity)

        // The consent from the earlier run was never given, so a second launch asks again.
        splash = AppRunner.startLauncher(consent = false)
        tap(shownOn(splash).view(ViewIds.statement_dialog_checkBox))
        tap(shownOn(splash).view(ViewIds.positive_btn))
        AppRunner.idle(4)
        // After consent the splash goes on to the main screen once the queued work runs.
        assertTrue(AppRunner.follow(splash) is MainActivity)
        // this version asks no more
        assertTrue(AppRunner.dialogs(AppRunner.startLauncher(consent = false)).isEmpty())
        // a group of kept values holds whole items: "a" is not taken as present in ",ab"
        assertTrue(PreferenceStore.writeGroup("group", "ab") && PreferenceStore.writeGroup("group", "a"))
        // Each write appends a comma and the item: "ab" gives ",ab", then "a" is not found as a
        // whole item, so it is added, giving ",ab,a".
        assertEquals(",ab,a", PreferenceStore.getString("group"))
    }

    @Test
    fun deniedLaunchPermissionShowsItsDialogAndGoesNoFurther() {
        val splash = AppRunner.startLauncher(grant = false)
        val asked = shadowOf(splash).lastRequestedPermission
        // Every permission the splash asked for is answered as denied, through the same callback
        // the system would call.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        AppRunner.idle(4)
        val texts = AppRunner.texts(shownOn(splash).requireView())
        // The dialog's title and a text naming the location permission must both be shown.
        assertTrue(texts.toString(), texts.contains("权限申请") && texts.any { "「定位权限」" in it })
        // Drains every queued start until null and checks that none of them opened MainActivity.
        assertTrue(generateSequence { started.nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun permissionRequestByTaskGetsOneOutcomeAndLeavesNoTask() {
        val main = AppRunner.launch() as MainActivity
        val outcomes = mutableListOf<String>()
        val granted = { outcomes.add("granted"); Unit }
        // the user answers the request that the app made (or it is interrupted: empty arrays) after a collection,
        // which clears what only weak references hold; the system hands it back as a result of the activity's
        fun answer(result: Int, interrupted: Boolean = false) {
            val asked = shadowOf(main).lastRequestedPermission
            val names = if (interrupted) arrayOf() else asked.requestedPermissions
            // Each task that is itself a Reference is cleared as a collection would clear it, so a
            // task only weakly held would give no outcome.
            PermissionManager.tasks.forEach { (it as Any as? java.lang.ref.Reference<*>)?.clear() }
            // The answer arrives through the activity result path the framework uses for
            // permission requests, carrying the names and one result per name.
            shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
            AppRunner.idle()
            // Every answered task, granted, denied or interrupted, leaves the task list.
            assertTrue(PermissionManager.tasks.isEmpty())
        }
        // Both permissions start denied, so each request below is really put to the user.
        started.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        PermissionManager.requestPermission(main, Manifest.permission.ACCESS_FINE_LOCATION, "定位权限", granted)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("granted"), outcomes)
        PermissionManager.requestPermissions(main, arrayOf(Manifest.permission.READ_PHONE_STATE), arrayOf("电话权限"), granted) { outcomes.add("denied") }
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(listOf("granted", "denied"), outcomes)
        PermissionManager.requestPermissions(main, arrayOf(Manifest.permission.READ_PHONE_STATE), arrayOf("电话权限"), granted) { outcomes.add("denied") }
        // The interrupted answer has no names and so no grants, even though the result value is
        // GRANTED; the request counts as denied.
        answer(PackageManager.PERMISSION_GRANTED, interrupted = true)
        assertEquals(listOf("granted", "denied", "denied"), outcomes)
        // denied with no handler of its own: the dialog says what is missing
        PermissionManager.requestPermission(main, Manifest.permission.READ_PHONE_STATE, "电话权限", granted)
        answer(PackageManager.PERMISSION_DENIED)
        // With no denied handler nothing is added to outcomes, and the dialog checked next is
        // shown in its place.
        assertEquals(listOf("granted", "denied", "denied"), outcomes)
        val texts = AppRunner.texts(shownOn(main).requireView())
        assertTrue(texts.toString(), "无法使用本功能" in texts && "由于缺少电话权限导致本功能无法正常使用，请开启权限后再试！" in texts)
    }

    /** The core library's permission manager, as its caller hands it the results. */
    @Test
    fun libraryPermissionTaskWaitsForItsOwnAnswer() {
        val main = AppRunner.launch() as MainActivity
        val core = com.pelrovo.core.permission.PermissionManager
        val outcomes = mutableListOf<String>()
        val (location, phone) = Manifest.permission.ACCESS_FINE_LOCATION to Manifest.permission.READ_PHONE_STATE
        started.denyPermissions(location, phone)
        // Each permission's name is also used as its label, so outcomes name the permission that
        // was answered.
        fun ask(p: String) = core.requestPermissions(main, arrayOf(p), arrayOf(p), { outcomes.add("granted $p") }) { outcomes.add("denied $p") }
        // an interrupted request answers with nothing: nothing was granted
        ask(phone)
        // Empty arrays mean nothing was granted, so the pending phone task reports denied.
        core.onRequestPermissionsResult(main, arrayOf(), intArrayOf())
        assertEquals(listOf("denied $phone"), outcomes)
        // each task outlives a collection and takes only the answer to its own permission
        ask(location)
        ask(phone)
        System.gc()
        // Only the location permission is answered, so only its task reports; the phone task still
        // waiting adds nothing.
        core.onRequestPermissionsResult(main, arrayOf(location), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("denied $phone", "granted $location"), outcomes)
    }

    @Test
    fun splashAdFromTheServerCountsDownOpensOnClickAndSkipsToMain() {
        // The server hands out one full-screen ad titled "splash"; the wait ends once it is
        // visible with its image loaded.
        AppRunner.serveAd(AdItem.ADTYPE_FULLSCREEN, "splash")
        val splash = AppRunner.startLauncher() as SplashActivity
        val ad = splash.splashBinding.mineSplashAd
        assertTrue(AppRunner.waitFor { ad.visibility == View.VISIBLE && ad.adImageView.imageView.drawable != null })
        // The countdown starts at five seconds.
        assertEquals("跳过 | 5s", ad.countDownView.text)
        // past the 3 s fallback the shown ad holds the splash
        AppRunner.idle(4)
        // Four seconds on, the countdown reads one second and no screen has been started.
        assertEquals("跳过 | 1s", ad.countDownView.text)
        assertNull(started.nextStartedActivity)
        // Tapping the ad opens its page without leaving the splash; tapping the countdown then
        // skips straight to the main screen.
        tap(ad)
        assertOpensAdPage("splash")
        tap(ad.countDownView)
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
        AppRunner.idle(5)
        // The countdown running out later must not start the main screen a second time.
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun emptySplashListGoesOnToMainOnce() {
        // No ad is served here, so the splash list comes back empty.
        val splash = AppRunner.startLauncher()
        // the list answers empty and the Umeng splash has no ad, before the 3 s fallback
        assertTrue(AppRunner.waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // The fallback passing later starts nothing more.
        AppRunner.idle(4)
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun backOpensTheExitDialogWithItsImageAdConfirmExitsCancelStays() {
        AppRunner.serveAd(AdItem.ADTYPE_IMAGE, "exit")
        AppRunner.launch()
        // the first start keeps the list; the next start has it before its main screen is up
        assertTrue(AppRunner.waitFor { AdManager.imageAds.isNotEmpty() })
        val main = AppRunner.launch() as MainActivity
        back(main)
        // Back shows the exit dialog with an ad view as its content, holding the exit prompt and
        // the served image.
        val ad = main.exitDialog!!.contentView as AdView
        assertTrue(AppRunner.waitFor { ad.imageView.drawable != null })
        assertTrue(AppRunner.texts(ad.rootView).contains("退出应用？"))
        tap(ad)
        assertOpensAdPage("exit")
        // Cancel dismisses the dialog and the main screen stays open.
        tap(main.exitDialog!!.view(ViewIds.negative_btn))
        assertFalse(main.exitDialog!!.isAdded || main.isFinishing)
        back(main)
        tap(main.exitDialog!!.view(ViewIds.positive_btn))
        // Confirm finishes the main screen and leaves no activity in AppManager's list.
        assertTrue(main.isFinishing && AppManager.activityList.isEmpty())
    }

    /** A caller's main screen whose exit dialog has content of its own. */
    class OwnExit : AdExitActivity() {
        /**
         * initExitDialog puts its own text in the dialog, and preExitDialogShow changes nothing
         * before it is shown.
         */
        override fun initExitDialog(dialog: ExitDialog?) { dialog?.contentView = TextView(this).apply { text = "再见" } }
        override fun preExitDialogShow(dialog: ExitDialog) {}
    }

    @Test
    fun exitDialogBuiltWithoutAdsKeepsItsContentWhenAdsArriveLater() {
        val main = Robolectric.buildActivity(OwnExit::class.java).setup().get()
        AppRunner.idle()
        // The image ads arrive only after the screen and its dialog are built.
        AdManager.imageAds = arrayListOf(AdItem(JSONObject().put("imgUrl", "a.png")))
        back(main)
        assertTrue(main.exitDialog!!.isAdded)
        // The dialog shows, and the caller's own text must still be its content after the ads
        // arrive.
        assertEquals("再见", (main.exitDialog!!.contentView as TextView).text)
    }

    @Test
    fun adDialogOnResumeShowsAnImageAdEveryFifthResume() {
        AppRunner.serveAd(AdItem.ADTYPE_IMAGE, "dialog")
        val main = AppRunner.launch()
        assertTrue(AppRunner.waitFor { AdManager.imageAds.isNotEmpty() })
        // counted from 0, as in a new process
        AdManager.dialogTask = CountTask()
        // Pauses and resumes the main screen, then returns the newest AdDialog on it, or null if
        // none was shown.
        fun resume(): AdDialog? {
            AppRunner.pauseAndResume(main)
            return AppRunner.dialogs(main).filterIsInstance<AdDialog>().lastOrNull()
        }
        // The first resume on a fresh count shows the dialog, and its ad opens the "dialog" page
        // when tapped.
        val dialog = resume()!!
        val ad = dialog.view(ViewIds.ad_view) as AdView
        assertTrue(AppRunner.waitFor { ad.imageView.drawable != null })
        tap(ad)
        assertOpensAdPage("dialog")
        tap(dialog.view(ViewIds.close))
        repeat(4) { assertNull(resume()) }
        // Resumes two to five show none and the sixth shows one, so the count repeats every five
        // resumes.
        assertNotNull(resume())
    }
}
