package com.lantevel.locationmocker

import android.app.AppOpsManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceFragmentCompat
import app.core.ViewIds as CoreIds
import app.res2.ViewIds
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.activity.SettingsActivity
import com.lantevel.locationmocker.mock.MockerInterface
import com.lantevel.locationmocker.mocking.BaseMocker
import com.pelrovo.baidumap.BaiduMapFragment
import com.pelrovo.baidumap.BaiduMapHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * The system's side of the gps test provider, which Robolectric leaves out (its calls do nothing
 * there): as on Android 11 and later, adding it needs this app to be the mock location app (app
 * op MOCK_LOCATION), and each location set on it is what LocationManager then reports for gps.
 */
object SystemLocation {
    var testProvider = false

    fun serve(context: Context) {
        testProvider = false
        val reported = shadowOf(AppRunner.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val appOps = AppRunner.app.getSystemService(AppOpsManager::class.java)!!
        val itf = Class.forName("android.location.ILocationManager")
        val service = Proxy.newProxyInstance(itf.classLoader, arrayOf(itf)) { _, m, args ->
            val must = { require(testProvider) { "gps provider is not a test provider" } }
            when (m.name) {
                "addTestProvider" -> testProvider = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION,
                    AppRunner.app.applicationInfo.uid, AppRunner.app.packageName) == AppOpsManager.MODE_ALLOWED
                "removeTestProvider" -> { must(); testProvider = false }
                "setTestProviderEnabled" -> must()
                "setTestProviderLocation" -> { must(); reported.simulateLocation(args[1] as Location) }
            }
            if (m.returnType.isPrimitive && m.returnType != Void.TYPE)
                java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(m.returnType, 1), 0) else null
        }
        ReflectionHelpers.setField(context.getSystemService(Context.LOCATION_SERVICE), "mService", service)
    }
}

@RunWith(RobolectricTestRunner::class)
class MockTest {
    private val lm get() = AppRunner.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var service: ServiceController<MockLocationService>? = null

    /** Runs the service that the app started or stopped, as the system would. */
    private fun host() {
        if (shadowOf(AppRunner.app).nextStoppedService != null) service = service?.destroy().let { null }
        val intent = shadowOf(AppRunner.app).nextStartedService ?: return
        service = Robolectric.buildService(MockLocationService::class.java, intent).create()
        SystemLocation.serve(service!!.get())
        service!!.startCommand(0, 1)
        AppRunner.idle(1)
    }

    /** The gps location LocationManager reports once the mock loop has pushed one after [after] that [ok] takes. */
    private fun reported(after: Location? = null, ok: (Location) -> Boolean = { true }): Location {
        repeat(40) {
            val l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (l != null && l != after && ok(l)) return l
            Thread.sleep(100)
        }
        throw AssertionError("no gps location reported")
    }

    /** The current-location marker once the loop's message has drawn it at [at]. */
    private fun drawn(at: LatLng): LatLng {
        repeat(40) {
            AppRunner.idle()
            val p = (BaiduMapHelper.curLocationOverlay as? Marker)?.position
            if (p != null && Math.abs(p.latitude - at.latitude) < 1e-5 && Math.abs(p.longitude - at.longitude) < 1e-5) return p
            Thread.sleep(100)
        }
        throw AssertionError("no current location drawn at $at")
    }

    private fun pick(main: MainActivity, at: LatLng) {
        val map = (main.mapFragment as BaiduMapFragment).baiduMap!!
        map.performMapClick(at)
        AppRunner.idle(1)
        // a tap while the panel is open only closes it: the user taps again
        if (main.findViewById<View>(ViewIds.loc_handle_pick) == null) map.performMapClick(at).also { AppRunner.idle(1) }
        main.findViewById<View>(ViewIds.loc_handle_pick)!!.performClick()
        host()
    }

    @Before
    fun checkerOnThisApp() {
        // LocationChecker keeps the LocationManager of the first test's application
        LocationChecker.locManager = lm
    }

    @After
    fun stop() {
        service?.destroy()
    }

    @Test
    fun pickPointMocksGpsAndDrawsIt() {
        val main = AppRunner.launch() as MainActivity
        val at = LatLng(39.915, 116.404)
        pick(main, at)
        assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
        val gps = BaiduMapHelper.baidu2gps(at)
        val l = reported()
        assertEquals(gps.latitude, l.latitude, 1e-9)
        assertEquals(gps.longitude, l.longitude, 1e-9)
        // the next tick still reports the picked point, and the loop's message draws it on the map
        assertEquals(gps.latitude, reported(l).latitude, 1e-9)
        drawn(at)
        // a new pick replaces the point: the first loop ends, so only the new point is reported
        val next = LatLng(39.920, 116.410)
        pick(main, next)
        val n = reported(reported(l))
        assertEquals(BaiduMapHelper.baidu2gps(next).latitude, n.latitude, 1e-9)
        assertEquals(n.latitude, reported(n).latitude, 1e-9)
    }

    @Test
    fun rockerNudgesThePoint() {
        val main = AppRunner.launch() as MainActivity
        pick(main, LatLng(39.915, 116.404))
        val start = reported()
        val wm = shadowOf(service!!.get().getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager)
        val rocker = (wm as org.robolectric.shadows.ShadowWindowManagerImpl).views.last()
        for (id in listOf(CoreIds.float_rocker_up, CoreIds.float_rocker_right, CoreIds.float_rocker_up)) {
            rocker.findViewById<View>(id)!!.performClick()
        }
        // a tick that the loop computed before the taps may land after them: wait for the nudged point
        val at = { lat: Double, lng: Double -> { l: Location -> Math.abs(l.latitude - lat) < 1e-9 && Math.abs(l.longitude - lng) < 1e-9 } }
        reported(ok = at(start.latitude + 0.0002, start.longitude + 0.0001))
        rocker.findViewById<View>(CoreIds.float_rocker_down)!!.performClick()
        rocker.findViewById<View>(CoreIds.float_rocker_left)!!.performClick()
        val l = reported(ok = at(start.latitude + 0.0001, start.longitude))
        assertEquals(270f, l.bearing)
        // the nudged point carries into the loop's later ticks
        reported(l, at(start.latitude + 0.0001, start.longitude))
        // a second start with a point to the same service: its rocker replaces the first
        val windows = wm.views.size
        MockLocationService.startService(main, start)
        service!!.withIntent(shadowOf(AppRunner.app).nextStartedService).startCommand(0, 2)
        assertEquals(windows, wm.views.size)
    }

    @Test
    fun aMockerStoppedAndStartedWithinItsSleepRunsOneLoop() {
        AppRunner.launch()
        SystemLocation.serve(AppRunner.app)
        val at = Location("gps").apply { latitude = 39.9; longitude = 116.4 }
        val ticks = ConcurrentHashMap.newKeySet<Thread>()
        val fixed = object : BaseMocker(AppRunner.app) {
            override fun getStartMockLocation() = at
            override fun getNextMockLocation() = at.also { ticks.add(Thread.currentThread()) }
        }
        val legacy = object : MockerInterface(AppRunner.app) {
            override fun firstLocation() = at
            override fun nextLocation() = at.also { ticks.add(Thread.currentThread()) }
        }
        for ((start, stop) in listOf(fixed::start to fixed::stop, legacy::startMock to legacy::stopMock)) {
            start()
            assertTrue(AppRunner.waitFor { ticks.isNotEmpty() })
            stop()
            start()
            ticks.clear()
            // the first loop wakes within 2 s and ends: only the new loop's thread pushes points
            Thread.sleep(2500)
            assertEquals(1, ticks.size)
            stop()
        }
    }

    @Test
    fun aFailingRepeatOfTheLegacyMockStopsTheServiceOnce() {
        AppRunner.launch()
        SystemLocation.serve(AppRunner.app)
        MyLocationManager::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
        val legacy = MyLocationManager.getInstance(AppRunner.app)
        assertTrue(legacy.mock(Handler(Looper.getMainLooper()), 39.915, 116.404))
        // the test provider goes away: each later repeat fails
        SystemLocation.testProvider = false
        Thread.sleep(2500)
        assertEquals(1, generateSequence { shadowOf(AppRunner.app).nextStoppedService }.count())
        legacy.stopMock()
    }

    @Test
    fun pickRouteMocksTheTrack() {
        val main = AppRunner.launch() as MainActivity
        val track = arrayListOf(
            Location("gps").apply { latitude = 39.90; longitude = 116.40 },
            Location("gps").apply { latitude = 39.91; longitude = 116.41; time = 3000 })
        main.mapFragment.moveAndHandlePath(track, 32)
        host()
        val first = reported()
        assertEquals(39.90, first.latitude, 1e-9)
        AppRunner.idle(4)
        // a tick may still have been on its way with the first point
        var next = reported(first)
        if (next.latitude != 39.91) next = reported(next)
        assertEquals(39.91, next.latitude, 1e-9)
    }

    @Test
    fun stopRemovesTheProviderAndKeepsTheMarker() {
        val main = AppRunner.launch() as MainActivity
        pick(main, LatLng(39.915, 116.404))
        reported()
        val marker = drawn(LatLng(39.915, 116.404))
        // location turned off, then a new pick: the check stops the mock and shows its dialog
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        main.findViewById<View>(ViewIds.loc_handle_pick)!!.performClick()
        host()
        assertFalse(BaseMocker.isMocking())
        assertFalse(SystemLocation.testProvider)
        AppRunner.idle()
        val now = (BaiduMapHelper.curLocationOverlay as Marker).position
        assertEquals(marker.latitude, now.latitude, 1e-9)
        assertEquals(marker.longitude, now.longitude, 1e-9)
    }

    /** Clicks the settings button of the dialog titled [title]; returns the action then started. */
    private fun settingsButton(main: MainActivity, title: String): String? {
        AppRunner.idle()
        val dialog = AppRunner.dialogs(main).last { title in AppRunner.texts(it.dialog!!.window!!.decorView) }
        dialog.dialog!!.window!!.decorView.findViewById<View>(CoreIds.positive_btn)!!.performClick()
        return shadowOf(AppRunner.app).nextStartedActivity?.action
    }

    @Test
    fun eachFailingCheckShowsItsDialogAndSettings() {
        val main = AppRunner.launch() as MainActivity
        // location off
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        pick(main, LatLng(39.915, 116.404))
        assertEquals(null, service)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsButton(main, "GPS未开启"))
        // network location on (checked below Android P only): a warning, and mocking goes on
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.O_MR1)
        try {
            main.findViewById<View>(ViewIds.loc_handle_pick)!!.performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsButton(main, "网络定位已开启"))
        host()
        reported()
        // this app not chosen as the mock location app: the start fails and says so
        val appOps = shadowOf(AppRunner.app.getSystemService(AppOpsManager::class.java)!!)
        appOps.setMode(AppOpsManager.OPSTR_MOCK_LOCATION, AppRunner.app.applicationInfo.uid, AppRunner.app.packageName, AppOpsManager.MODE_ERRORED)
        main.findViewById<View>(ViewIds.loc_handle_pick)!!.performClick()
        host()
        assertFalse(BaseMocker.isMocking())
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, settingsButton(main, "模拟定位未开启"))
    }

    /** Clicks the button labelled [label] in the shown Compose dialog. */
    private fun clickDialogButton(label: String) {
        AppRunner.idle()
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val owner = root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true && SemanticsActions.OnClick in n.config) n
            else n.children.firstNotNullOfOrNull { find(it) }
        find(owner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle()
    }

    @Test
    fun powerPolicyGuideOpensTheBrandsSettings() {
        AppRunner.launch()
        ShadowBuild.setBrand("Xiaomi")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        AppRunner.idle()
        val list = (settings.supportFragmentManager.fragments.first() as PreferenceFragmentCompat).listView
        (0 until list.childCount).map { list.getChildAt(it) }.first { "后台运行设置" in AppRunner.texts(it) }.performClick()
        clickDialogButton("去设置")
        assertEquals("com.miui.powerkeeper.ui.HiddenAppsConfigActivity", shadowOf(AppRunner.app).nextStartedActivity.component!!.className)
    }
}
