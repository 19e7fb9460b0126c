package com.lantevel.locationmocker

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.config.HostConfig
import app.core.ViewIds
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.AdManager
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.AppServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Does the host's part: the server replacement runs on the port that the hosts' setting names, the launch
 * permissions are granted, the launcher starts and each activity it starts is started in turn.
 * The user's part (accepting the consent dialog) goes through the app's own views.
 */
object AppRunner {
    private var server: AppServer? = null

    fun server(): AppServer {
        return server ?: AppServer.start(HostConfig.HOST_MAIN.substringAfter(':').toInt()).also { server = it }
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until cond holds (requests run on real threads). */
    fun waitFor(cond: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (cond()) return true
            Thread.sleep(50)
        }
        return cond()
    }

    /** Grants what the manifest asks for, as a user who allows every request. */
    fun grantAll() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions!!)
    }

    /** Starts the launcher; the user accepts the consent when it is asked for, unless consent is false. */
    fun startLauncher(grant: Boolean = true, consent: Boolean = true): Activity {
        server()
        if (grant) grantAll()
        // a new process: FileProvider keeps its roots statically, and each test's app has dirs of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity: Activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        if (consent) acceptConsent(activity)
        return activity
    }

    fun launch(): Activity {
        val activity = startLauncher()
        // the splash waits at most 3 s for its ad
        idle(4)
        return follow(activity)
    }

    /** The user leaves the activity and comes back to it: it is laid out again, then the main thread goes idle. */
    fun pauseAndResume(activity: Activity) {
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        activity.window.decorView.requestLayout()
        idle(1)
    }

    /** The server replacement serves this ad in its list of adType: a web page with a small PNG, unless fields say otherwise. */
    fun serveAd(adType: Int, title: String, vararg fields: Pair<String, Any>) {
        val ad = JSONObject().put("title", title).put("actionType", AdItem.TYPE_WEB)
            .put("url", "${HostConfig.mainHost}/ad/$title").put("imgUrl", adImage)
        fields.forEach { (key, value) -> ad.put(key, value) }
        server().addAd(adType, ad.toString())
    }

    private val adImage: String by lazy {
        File.createTempFile("adimage", ".png").apply {
            deleteOnExit()
            ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", this)
        }.toURI().toString()
    }

    /** No ad on the server nor in the app, as the next test expects. */
    fun clearAds() {
        server().clearAds()
        AdManager.splashAds = arrayListOf()
        AdManager.bannerAds = arrayListOf()
        AdManager.imageAds = arrayListOf()
        AdManager.recommendADS = arrayListOf()
    }

    /** Starts every activity that was started, as the system would, and returns the last. */
    fun follow(from: Activity): Activity {
        var activity = from
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return activity
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            idle(1)
        }
    }

    fun dialogs(activity: Activity): List<DialogFragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>() ?: listOf()

    private fun acceptConsent(activity: Activity) {
        val dialog = dialogs(activity).firstOrNull() ?: return
        val view = dialog.dialog!!.window!!.decorView
        view.findViewById<CheckBox>(ViewIds.statement_dialog_checkBox)?.isChecked = true
        view.findViewById<View>(ViewIds.positive_btn)!!.performClick()
        idle()
    }

    /** Every shown text of a view tree, in drawing order. */
    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }
}
