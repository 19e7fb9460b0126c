/*
 * Drives the Compose map screen from BaiduMapImpl inside MainActivity. open launches the app and
 * sets the map layout as the activity's content, with the activity as its route listener. The
 * tests then act through the layout's own fields and callbacks rather than through view taps: map
 * taps go through baiduMap.performMapClick, and the place bar's choice goes to resultCallback as a
 * number. Results are read back from the layout's state, the services the activity starts, toasts
 * and the map's overlays. Searches answer on other threads, so those tests step the main looper
 * one task at a time.
 */
package com.lantevel.locationmocker

import android.location.Location
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.lantevel.locationmocker.ComposeNodes.click
import com.lantevel.locationmocker.ComposeNodes.label
import com.lantevel.locationmocker.ComposeNodes.labels
import com.lantevel.locationmocker.ComposeNodes.nodes
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.mocking.BaseMocker
import com.pelrovo.baidumap.BaiduMapHelper
import com.pelrovo.baidumap.BaiduMapImpl
import com.pelrovo.baidumap.BaiduMapLayout
import com.pelrovo.mapcore.DriveSettingCompose
import com.pelrovo.mapcore.MapManager
import com.pelrovo.mapcore.db.CollectModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Compose map screen (BaiduMapImpl's layout), shown in the app's main activity. */
@RunWith(RobolectricTestRunner::class)
class ComposeMapTest {

    /**
     * Each test gets a new layout; idle(1) lets the first composition run before the test reads
     * fields such as baiduMap.
     */
    private fun open(): Pair<MainActivity, BaiduMapLayout> {
        val activity = AppRunner.launch() as MainActivity
        val layout = BaiduMapImpl().createMapLayout() as BaiduMapLayout
        // Set before composition so route results reach the activity, which the route test checks
        // through the service the activity starts.
        layout.routeListener = activity
        activity.setContent { layout.MapLayout() }
        AppRunner.idle(1)
        return activity to layout
    }

    /**
     * Settles pending answers and frames so they do not land in the next test's looper.
     */
    @After
    fun leave() = ComposeNodes.settle()

    /**
     * The place bar counts as shown while the snackbar host holds data; the !! requires the host
     * to have been composed.
     */
    private fun barShown(layout: BaiduMapLayout) = layout.snackbarHostState!!.currentSnackbarData != null

    /** Taps the map at a point, then the place bar's action on it. */
    private fun pick(layout: BaiduMapLayout, at: LatLng, action: Int) {
        layout.baiduMap!!.performMapClick(at)
        // Each step idles one second, so the bar is composed before the action runs and the
        // action's effects are done before the caller checks them.
        AppRunner.idle(1)
        layout.resultCallback!!(action)
        AppRunner.idle(1)
    }

    @Test
    fun searchMovesToCoordinatesOrListsPlaces() {
        val (_, layout) = open()
        layout.searchText = "39.9,116.4"
        layout.submitSearch()
        AppRunner.idle(1)
        // Text in the form "lat,lng" is taken as GPS, so the expected centre is built with the
        // same gps2baidu call and compared within 1e-9.
        val expected = BaiduMapHelper.gps2baidu(Location("gps").apply { latitude = 39.9; longitude = 116.4 })
        val target = layout.baiduMap!!.mapStatus.target
        assertEquals(expected.latitude, target.latitude, 1e-9)
        assertEquals(expected.longitude, target.longitude, 1e-9)
        // A coordinate search also opens the place bar for that point.
        assertTrue(barShown(layout))
        // other text is a place search around the map centre; its answer opens the result list
        layout.searchText = "天安门"
        layout.submitSearch()
        // the list is a Popup, which asks for a frame on every frame: run tasks only until the answer
        val looper = shadowOf(Looper.getMainLooper())
        // Runs at most 100 tasks and runs nothing more once searchResult is set, so a slow answer
        // fails below with a null instead of hanging.
        repeat(100) { if (layout.searchResult == null) looper.runOneTask() }
        assertEquals("天安门", layout.searchResult!!.results.first().name)
        layout.searchResult = null // closes the list, which would go on asking for frames
        AppRunner.idle()
    }

    @Test
    fun tapOpensPlaceBarAndPickMocksThePoint() {
        val (activity, layout) = open()
        // The tap point is in the map's Baidu coordinates.
        layout.baiduMap!!.performMapClick(LatLng(39.92, 116.41))
        AppRunner.idle(1)
        assertTrue(barShown(layout))
        layout.resultCallback!!(3)
        AppRunner.idle(1)
        // 选定 hands the tapped map point on as a GPS location
        val picked = shadowOf(activity).nextStartedService.getParcelableExtra<Location>(BaseMocker.MOCK_LOC)!!
        assertEquals(39.92, BaiduMapHelper.gps2baidu(picked).latitude, 1e-4)
    }

    @Test
    fun routePlanningShowsRoutes() {
        val (activity, layout) = open()
        layout.changeTravelMode(2)
        layout.baiduMap!!.performMapClick(LatLng(39.92, 116.41))
        AppRunner.idle(1)
        // Action 4 sets startPoint, as the mode switch test checks; action 6 on a second point is
        // followed by the route checks below.
        layout.resultCallback!!(4)
        AppRunner.idle(1)
        layout.baiduMap!!.performMapClick(LatLng(39.95, 116.45))
        AppRunner.idle(1)
        layout.resultCallback!!(6)
        AppRunner.idle(1)
        // After planning there must be at least one route step, snackbarType 1, a shown bar and a
        // Polyline overlay.
        assertTrue(layout.routeStepCount >= 1)
        assertEquals(1, layout.snackbarType)
        assertTrue(barShown(layout))
        assertTrue(layout.baiduMap!!.overlays.any { it is Polyline })
        layout.routeCloseCallback!!()
        AppRunner.idle(1)
        // Closing the route hands the track to the activity, which starts the mocking service with
        // it as MOCK_ROUTE; the track needs at least two points, and the last must carry a
        // positive time.
        val track = shadowOf(activity).nextStartedService.getParcelableArrayListExtra<Location>(BaseMocker.MOCK_ROUTE)!!
        assertTrue(track.size >= 2 && track.last().time > 0)
    }

    @Test
    fun favouriteDialogSavesThePointUnderItsName() {
        val (activity, layout) = open()
        pick(layout, LatLng(39.92, 116.41), 1)
        // Action 1 opens the favourite dialog; its name field is the last node with a SetText
        // action, and its action is called directly with the text.
        nodes(activity).last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("公司"))
        click(activity, "保存")
        // The save is checked three ways: the entry in CollectModel's list, the toast, and the
        // dialog closing so 保存 is no longer shown.
        assertTrue(CollectModel.getList()!!.any { it.name == "公司" })
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast())
        assertFalse("保存" in labels(activity))
        // MapManager.mFavoriteList is static, so the entry is taken out of it here for the tests
        // that follow.
        MapManager.mFavoriteList.removeAll { it.name == "公司" }
    }

    @Test
    fun backTurnsTheSearchNearbyForOneQuery() {
        val (_, layout) = open()
        // Back on the place bar: the next search looks around the picked place only
        pick(layout, LatLng(39.9158, 116.4039), 2)
        // Action 2 sets searchMode to 1; after one search the mode must be back at 0.
        assertEquals(1, layout.searchMode)
        layout.searchText = "北京"
        layout.submitSearch()
        val looper = shadowOf(Looper.getMainLooper())
        repeat(100) { if (layout.searchResult == null) looper.runOneTask() }
        // The list must hold exactly one result, 北京站.
        assertEquals(listOf("北京站"), layout.searchResult!!.results.map { it.name })
        assertEquals(0, layout.searchMode)
        layout.searchResult = null
        AppRunner.idle()
    }

    @Test
    fun modeSwitchSetsTheModeAndClearsThePlan() {
        val (activity, layout) = open()
        // Action 4 sets a start point, so there is a plan for the mode switch to clear.
        pick(layout, LatLng(39.92, 116.41), 4)
        assertNotNull(layout.startPoint)
        // below the menu button, the switch's buttons top down: point, drive, walk, bike, motor, own route
        val buttons = nodes(activity).filter {
            // Buttons are clickable nodes with no label that are not text fields; sorted by top
            // edge, the first is the menu button and is dropped, leaving the switch's six.
            SemanticsActions.OnClick in it.config && SemanticsProperties.EditableText !in it.config && it.label() == ""
        }.sortedBy { it.boundsInRoot.top }.drop(1)
        assertEquals(6, buttons.size)
        // The second of the six is drive, which must set travelMode 16 and clear startPoint.
        buttons[1].click()
        assertEquals(16, layout.travelMode)
        assertNull(layout.startPoint)
    }

    @Test
    fun driveModeTakesAtMostFourWaypoints() {
        val (_, layout) = open()
        layout.changeTravelMode(16)
        // Five points are picked with action 5, at latitudes 39.92 to 39.96 in steps of 0.01, and
        // the layout must keep only four of them.
        repeat(5) { pick(layout, LatLng(39.92 + it * 0.01, 116.41), 5) }
        assertEquals(4, layout.waypoints.size)
        assertEquals("途经点超过3个可能会导致路径规划失败！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun driveRouteAsksItsOptionsAndRunsThroughTheWaypoint() {
        val (activity, layout) = open()
        layout.changeTravelMode(16)
        val via = LatLng(39.93, 116.43)
        pick(layout, LatLng(39.92, 116.41), 4)
        pick(layout, via, 5)
        // Start, one waypoint and end are picked in drive mode; after the end pick, the drive
        // options are shown.
        pick(layout, LatLng(39.95, 116.45), 6)
        // the options: 不走高速, then 确定 plans the routes
        nodes(activity).filter { SemanticsProperties.Selected in it.config }[1].click()
        click(activity, "确定")
        AppRunner.idle(1)
        assertTrue(DriveSettingCompose.avoidHighWay)
        assertFalse("确定设置" in labels(activity))
        assertEquals(3, layout.routeStepCount)
        val line = layout.baiduMap!!.overlays.filterIsInstance<Polyline>().single().points
        // The single Polyline must pass within 1 m of the waypoint, as measured by DistanceUtil.
        assertTrue(line.any { DistanceUtil.getDistance(it, via) < 1 })
        // avoidHighWay is static, so it is set back for the tests that follow.
        DriveSettingCompose.avoidHighWay = false
    }
}
