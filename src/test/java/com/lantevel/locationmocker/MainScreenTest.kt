/*
 * Drives the main activity under Robolectric to check the side menu and the pages it opens. Each
 * test calls start first, which launches the app through AppRunner and keeps the activity and its
 * map fragment in the fields a and f. The helpers touch and menu read those fields, so start must
 * come before them. touch sends a down and up pair through the window's decor view, so the tap
 * lands on whatever is on top. menu opens the drawer that way and then clicks one of its buttons
 * directly. After each step AppRunner.idle lets posted work run before the assertions read views,
 * lists, the saved-point store or toasts.
 */
package com.lantevel.locationmocker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import app.res2.ViewIds
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.lantevel.locationmocker.activity.MainActivity
import com.pelrovo.baidumap.BaiduMapFragment
import com.pelrovo.core.activity.AboutActivity
import com.pelrovo.mapcore.FavoriteDialog
import com.pelrovo.mapcore.db.CollectModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main screen's side menu and the pages it opens, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Set by start. Every helper reads it, so calling a helper before start throws an
     * uninitialised-property exception.
     */
    private lateinit var a: MainActivity
    private lateinit var f: BaiduMapFragment

    /**
     * Looks a view up by id and throws a NullPointerException at the lookup if it is absent,
     * rather than at a later use.
     */
    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!
    /**
     * Same lookup, but over the activity's window. It is used for the menu and page views, which
     * are not looked up inside the map fragment.
     */
    private fun <T : View> MainActivity.at(id: Int): T = findViewById<T>(id)!!

    private fun menuButton() = f.requireView().at<View>(ViewIds.menu_btn)

    private fun start() {
        // The casts fail at once if the launched activity is not MainActivity or its map fragment
        // is not a BaiduMapFragment.
        a = AppRunner.launch() as MainActivity
        f = a.mapFragment as BaiduMapFragment
    }

    /** A finger's tap at the middle of where the view shows: it reaches whatever lies on top there. */
    private fun touch(v: View) {
        // Window coordinates of the view's top-left corner. Adding half the width and height gives
        // the centre: a 100x40 view at (20, 300) is tapped at (70, 320).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Dispatching from the decor view, not from the view itself, sends the tap through the
            // normal hit test. An open drawer or page lying over the view therefore receives it.
            // Both events share one timestamp and one position.
            a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        // Lets pending work run, so the drawer's state is settled before the caller asserts.
        AppRunner.idle(1)
    }

    /** Opens the side menu by the map's menu button, then presses the menu's button [id]. */
    private fun menu(id: Int) {
        touch(menuButton())
        // The drawer must report state 1 after the tap; otherwise the test stops here, before any
        // menu button is clicked.
        assertEquals(1, a.sideMenu.state)
        // The button inside the drawer is clicked directly rather than touched.
        a.at<View>(id).performClick()
        AppRunner.idle(1)
    }

    @Test
    fun menuOpensAndClosesOverTheMapInSinglePointMode() {
        start()
        // The mode switch must start on the single-place button.
        assertTrue(f.requireView().at<RadioButton>(ViewIds.mode_switch_place).isChecked)
        touch(menuButton())
        assertEquals(1, a.sideMenu.state)
        // Tapping the map's centre while the drawer is open must bring its state back to 0.
        touch(f.requireView())
        assertEquals(0, a.sideMenu.state)
    }

    @Test
    fun fromEachPageTheMenuLeadsBackToTheMap() {
        start()
        // not the settings page: MyLocationManager keeps its first caller for the process, which is its own test
        for ((button, list) in listOf(R.id.menu_collect_b to R.id.collect_list, R.id.menu_offline_map_b to R.id.offline_map_list)) {
            menu(button)
            // The list's parent is taken as the page. Its background must be fully opaque, alpha
            // 255.
            val page = a.at<View>(list).parent as View
            assertEquals(255, (page.background as ColorDrawable).alpha)
            // Choosing the main page must hide the page and leave the drawer closed, so the next
            // loop pass starts from the map again.
            menu(R.id.menu_main_page_b)
            assertFalse(page.isShown)
            assertEquals(0, a.sideMenu.state)
        }
    }

    @Test
    fun savedPointsPageListsCentresTheMapAndDeletesAfterAsking() {
        val tiananmen = LatLng(39.9158, 116.4039)
        start()
        // A map click opens the place panel, and its favourite button then opens the
        // FavoriteDialog. single() fails unless exactly one such dialog is shown.
        f.baiduMap!!.performMapClick(tiananmen)
        AppRunner.idle()
        f.handleDialog!!.view.at<View>(ViewIds.loc_handle_favorite).performClick()
        AppRunner.idle()
        val favorite = AppRunner.dialogs(a).filterIsInstance<FavoriteDialog>().single().requireView()
        favorite.at<EditText>(ViewIds.favorite_edit).setText("天安门")
        favorite.at<View>(ViewIds.favorite_confirm).performClick()
        AppRunner.idle()

        menu(R.id.menu_collect_b)
        val list = a.at<ListView>(R.id.collect_list)
        // The saved name must show in the list's first row.
        assertEquals("天安门", list.getChildAt(0).at<TextView>(R.id.collect_name).text)
        // Clicking the row must hide the page and centre the map within 1 m of the saved point, as
        // measured by DistanceUtil.
        list.performItemClick(list.getChildAt(0), 0, 0)
        AppRunner.idle()
        assertFalse(list.isShown)
        assertTrue(DistanceUtil.getDistance(f.baiduMap!!.mapStatus.target, tiananmen) < 1)

        menu(R.id.menu_collect_b)
        val shown = a.at<ListView>(R.id.collect_list)
        // Deleting asks first. The confirmation is the last dialog shown, and the store still
        // holds the one point until its positive button is pressed.
        shown.getChildAt(0).at<View>(R.id.collect_delete_b).performClick()
        AppRunner.idle()
        val ask = AppRunner.dialogs(a).last().requireView()
        assertEquals("确定删除该条地址？", ask.at<TextView>(ViewIds.dialog_msg).text)
        assertEquals(1, CollectModel.getList()!!.size)
        ask.at<View>(ViewIds.positive_btn).performClick()
        AppRunner.idle(1)
        // Both the shown list's adapter and the CollectModel store must be empty afterwards.
        assertEquals(0, shown.adapter.count)
        assertEquals(0, CollectModel.getList()!!.size)
    }

    @Test
    fun settingsPageShowsLiveStateAndOpensAbout() {
        start()
        // Robolectric's LocationManager shadow sets gps on and network off, and the mock-location
        // setting is written as 1, so each settings row has a known state to show.
        val lm = shadowOf(AppRunner.app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        @Suppress("DEPRECATION")
        Settings.Secure.putInt(AppRunner.app.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION, 1)
        menu(R.id.menu_setting_b)
        val rows = listOf(R.id.gps_b, R.id.net_b, R.id.mock_b)
            .map { shadowOf(a.at<ImageView>(it).drawable).createdFromResId }
        // Rows are compared by the drawable resource each was created from: on, off and on for
        // gps, network and mock.
        assertEquals(listOf(R.drawable.checkbox_on, R.drawable.checkbox_off, R.drawable.checkbox_on), rows)
        // a settings app without the developer page by that name: the row says so
        shadowOf(AppRunner.app).checkActivities(true)
        a.at<View>(R.id.mock_b).performClick()
        assertEquals("打开开发者选项失败，请在系统设置中手动开启模拟定位", ShadowToast.getTextOfLatestToast())
        // The about row must start AboutActivity, which AppRunner.follow returns.
        a.at<View>(R.id.about_b).performClick()
        assertTrue(AppRunner.follow(a) is AboutActivity)
    }

    @Test
    fun offlinePageListsCitiesAndADownloadRunsToDone() {
        start()
        menu(R.id.menu_offline_map_b)
        val list = a.at<ExpandableListView>(R.id.offline_map_list)
        // Reads only the rows laid out as children of the list, not every adapter item.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        fun name(row: View) = row.at<TextView>(R.id.city_name)
        // The laid-out rows must include these three names.
        assertTrue(rows().map { name(it).text.toString() }.containsAll(listOf("北京市", "上海市", "广东省")))
        // a city no other test has downloaded in this process
        val city = name(rows().first { it.at<View>(R.id.download_b).isShown }).text
        // Finds the row by its city name on every call, instead of keeping the view found above.
        fun row() = rows().single { name(it).text == city }
        row().at<View>(R.id.download_b).performClick()
        // Polls up to 30 times, letting work run while the finish icon is hidden. The assertion
        // after it fails if the download has not finished by then.
        repeat(30) { if (!row().at<View>(R.id.finish_icon).isShown) AppRunner.idle(1) }
        assertTrue(row().at<View>(R.id.finish_icon).isShown)
        // A finished city's name is drawn in grey.
        assertEquals(Color.GRAY, name(row()).currentTextColor)
    }

    @Test
    fun exitInTheMenuClosesTheApp() {
        start()
        // The exit button must finish the activity.
        menu(R.id.menu_back_b)
        assertTrue(a.isFinishing)
    }
}
