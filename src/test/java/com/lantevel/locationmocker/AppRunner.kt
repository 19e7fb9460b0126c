package com.lantevel.locationmocker

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.config.HostConfig
import app.core.ViewIds
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.AppServer
import java.time.Duration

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

    fun launch(): Activity {
        server()
        grantAll()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        var activity: Activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        acceptConsent(activity)
        // the splash waits at most 3 s for its ad
        idle(4)
        return follow(activity)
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
