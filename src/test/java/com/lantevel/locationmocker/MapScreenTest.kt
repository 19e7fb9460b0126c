/*
 * Exercises the map fragment under Robolectric: its saved centre and zoom, search, the place
 * panel, route planning in each mode, the mode switch, tips, the current-location marker and the
 * route-to-track conversion. start launches the app and gives the fragment a MapActionListener
 * that delegates to the activity but records pickPoint and pickRoute arguments in picked. Tests
 * then read what the map handed on from picked. The helpers tap the map, press panel buttons or
 * switch mode, then call AppRunner.idle so each assertion sees the settled result. Positions are
 * compared with near, which allows under 1 m. Map points are BD-09, so picked GPS locations go
 * through gps2baidu before each comparison.
 */
package com.lantevel.locationmocker

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.res2.ViewIds
import app.settings.PreferenceStore
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteNode
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.utils.DistanceUtil
import com.lantevel.locationmocker.activity.MainActivity
import com.pelrovo.baidumap.BaiduMapFragment
import com.pelrovo.baidumap.BaiduMapHelper
import com.pelrovo.baidumap.SearchResultDialog
import com.pelrovo.mapcore.FavoriteDialog
import com.pelrovo.mapcore.MapActionListener
import com.pelrovo.mapcore.MapHandlerDialog
import com.pelrovo.mapcore.MapManager
import com.pelrovo.mapcore.db.CollectModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The map screen's jobs, each from the app's start, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    // map (BD-09) points near Tiananmen, Beijing station and Beijing west station
    private val tiananmen = LatLng(39.9158, 116.4039)
    private val station = LatLng(39.9090, 116.4335)
    private val west = LatLng(39.9010, 116.3276)

    /** What the map hands to MainActivity's pickPoint / pickRoute. */
    private val picked = ArrayList<Any>()

    private fun start(): Pair<MainActivity, BaiduMapFragment> {
        val activity = AppRunner.launch() as MainActivity
        val fragment = activity.mapFragment as BaiduMapFragment
        // Kotlin's by activity forwards every other MapActionListener call to the activity. Only
        // the two picks are overridden, so they reach picked instead of the activity.
        fragment.mapActionListener = object : MapActionListener by activity {
            override fun pickPoint(point: Location) { picked.add(point) }
            override fun pickRoute(locations: ArrayList<Location>, points: ArrayList<Location>, mode: Int) {
                // Each route appends three entries in order: the track, the chosen points and the
                // mode. A second route therefore lands at indexes 3, 4 and 5.
                picked.addAll(listOf(locations, points, mode))
            }
        }
        return activity to fragment
    }

    private fun view(f: BaiduMapFragment, id: Int): View = f.requireView().findViewById<View>(id)!!

    private fun search(f: BaiduMapFragment, text: String) {
        (view(f, ViewIds.search_edit) as SearchView).setQuery(text, true)
        AppRunner.idle()
    }

    /**
     * Views of the place panel. The !! fails unless handleDialog has been set.
     */
    private fun panel(f: BaiduMapFragment, id: Int): View = f.handleDialog!!.view.findViewById<View>(id)!!

    private fun press(f: BaiduMapFragment, id: Int) {
        panel(f, id).performClick()
        AppRunner.idle()
    }

    private fun tap(f: BaiduMapFragment, at: LatLng) {
        f.baiduMap!!.performMapClick(at)
        AppRunner.idle()
    }

    private fun mode(f: BaiduMapFragment, id: Int) {
        view(f, id).performClick()
        AppRunner.idle()
    }

    /** Where the focus marker stands, if it is on the map. */
    private fun focus(f: BaiduMapFragment): LatLng? =
        (BaiduMapHelper.curFocusOverlay as Marker?)?.takeIf { it in f.baiduMap!!.overlays }?.position

    /**
     * The failure message shows the actual point. Null, or any point 1 m or more away, fails.
     */
    private fun near(a: LatLng?, b: LatLng) = assertTrue("$a", a != null && DistanceUtil.getDistance(a, b) < 1)

    /**
     * Takes the last SearchResultDialog shown, so a later search's dialog wins over an earlier
     * one.
     */
    private fun results(a: Activity) = AppRunner.dialogs(a).filterIsInstance<SearchResultDialog>().last().requireView()

    @Test
    fun mapShowsAndKeepsItsCentreAndZoom() {
        // Seeds the stored map status before launch, so the map must open at this centre and zoom
        // 14. The tap afterwards must write the tapped latitude back to the store.
        PreferenceStore.putString(BaiduMapFragment.MAP_STATUS, """{"lat":31.2304,"lng":121.4737,"zoom":14}""")
        val (_, f) = start()
        assertTrue(f.baiduMapView!!.parent != null)
        near(f.baiduMap!!.mapStatus.target, LatLng(31.2304, 121.4737))
        assertEquals(14f, f.baiduMap!!.mapStatus.zoom)
        tap(f, tiananmen)
        assertTrue(PreferenceStore.getString(BaiduMapFragment.MAP_STATUS).contains("39.9158"))
    }

    @Test
    fun searchBoxOpensCityCardAndPlacesAndAPickOpensThePlacePanel() {
        val (a, f) = start()
        search(f, "北京")
        val dialog = results(a)
        assertEquals("北京市", dialog.findViewById<TextView>(ViewIds.search_result_city_name)!!.text)
        val list = dialog.findViewById<ListView>(ViewIds.search_result_list)!!
        // This query must yield four list entries.
        assertEquals(4, list.adapter.count)
        // Picking item 1 must open the place panel and put the focus marker at the map's new
        // centre.
        list.performItemClick(null, 1, 1)
        AppRunner.idle()
        assertTrue(f.handleDialog!!.isShown)
        near(focus(f), f.baiduMap!!.mapStatus.target)
        // no place of that name in the map's city: the map moves to the city
        search(f, "上海")
        // Within 0.01 degrees of latitude 31.24.
        assertEquals(31.24, f.baiduMap!!.mapStatus.target.latitude, 0.01)
    }

    @Test
    fun nearbySearchFromThePlacePanel() {
        val (a, f) = start()
        tap(f, tiananmen)
        // The panel's nearby button makes the next search run around the tapped point, so the
        // dialog shows its nearby heading with one result.
        press(f, ViewIds.loc_handle_nearby)
        search(f, "站")
        val dialog = results(a)
        assertEquals("附近结果", dialog.findViewById<TextView>(ViewIds.search_result_list_city)!!.text)
        assertEquals(1, dialog.findViewById<ListView>(ViewIds.search_result_list)!!.adapter.count)
    }

    @Test
    fun aTapOnTheMapAPoiOrAFavouriteMarkerOpensThePlacePanel() {
        // Stores a favourite before launch. Its marker carries extra info with type 1, which is
        // how it is found below.
        CollectModel(name = "车站", latitude = 39.9029, longitude = 116.4272).save()
        val (_, f) = start()
        val map = f.baiduMap!!
        tap(f, tiananmen)
        assertTrue(f.handleDialog!!.isShown)
        near(focus(f), tiananmen)
        tap(f, tiananmen) // a tap while the panel shows only closes it
        assertEquals(null, focus(f))
        // A POI click must move the focus marker to the POI.
        map.performPoiClick(MapPoi(west))
        AppRunner.idle()
        near(focus(f), west)
        // Closes the panel that the POI click opened, so the next tap moves the map instead.
        tap(f, west)
        tap(f, station) // the favourite is drawn once the map is near it
        // single() requires exactly one favourite marker drawn.
        val star = map.overlays.filterIsInstance<Marker>().single { it.extraInfo?.getInt("type") == 1 }
        map.performMarkerClick(star)
        AppRunner.idle()
        near(focus(f), star.position)
    }

    @Test
    fun placePanelPicksThePointAndOpensFavourite() {
        val (a, f) = start()
        tap(f, tiananmen)
        press(f, ViewIds.loc_handle_pick)
        // The picked point is in GPS coordinates. It is converted back to BD-09 to compare with
        // the tapped point.
        near(BaiduMapHelper.gps2baidu(picked.single() as Location), tiananmen)
        press(f, ViewIds.loc_handle_favorite)
        assertTrue(AppRunner.dialogs(a).any { it is FavoriteDialog })
    }

    @Test
    fun driveRouteShowsThreeRoutesRedrawsAndConfirms() {
        val (_, f) = start()
        mode(f, ViewIds.mode_switch_car)
        // A tap at each point, then the panel's start, add and end buttons, make a route of start,
        // one waypoint and end.
        tap(f, tiananmen)
        press(f, ViewIds.loc_handle_start)
        tap(f, west)
        press(f, ViewIds.loc_handle_add)
        tap(f, station)
        press(f, ViewIds.loc_handle_end)
        // The third route button must be visible once the end is set.
        assertEquals(View.VISIBLE, panel(f, ViewIds.loc_handle_route3).visibility)
        // single() requires one polyline. Switching routes must therefore replace the drawn line,
        // not add a second one.
        val first = f.baiduMap!!.overlays.filterIsInstance<Polyline>().single().points
        press(f, ViewIds.loc_handle_route2)
        val second = f.baiduMap!!.overlays.filterIsInstance<Polyline>().single().points
        assertNotEquals(first, second)
        press(f, ViewIds.loc_handle_confirm)
        // Index 1 holds the chosen points, which must come back in tap order.
        @Suppress("UNCHECKED_CAST") val points = picked[1] as ArrayList<Location>
        listOf(tiananmen, west, station).forEachIndexed { i, p -> near(BaiduMapHelper.gps2baidu(points[i]), p) }
        assertEquals(MapManager.MODE_DRIVE, picked[2])
        @Suppress("UNCHECKED_CAST") val track = picked[0] as ArrayList<Location>
        near(BaiduMapHelper.gps2baidu(track.last()), station)
        // The track's middle location must lie within 1 m of a point of the second route, so
        // confirm sends the route chosen last.
        assertTrue(second.any { p -> DistanceUtil.getDistance(p, BaiduMapHelper.gps2baidu(track[track.size / 2])) < 1 })
    }

    @Test
    fun modeSwitchShowsTheModesOfItsMaskAndHonoursItsVeto() {
        // A mask of MODE_WALK or MODE_DRIVE is stored before launch, so only the walk and car
        // buttons may show.
        AppRunner.app.getSharedPreferences(MapManager.PREFERENCE_NAME, 0).edit()
            .putInt(MapManager.PREFERENCE_MODE_SWITCHS, MapManager.MODE_WALK or MapManager.MODE_DRIVE).commit()
        val (_, f) = start()
        val shown = listOf(ViewIds.mode_switch_place, ViewIds.mode_switch_walk, ViewIds.mode_switch_bike,
            ViewIds.mode_switch_motor, ViewIds.mode_switch_car, ViewIds.mode_switch_customize)
            .map { view(f, it).visibility == View.VISIBLE }
        assertEquals(listOf(false, true, false, false, true, false), shown)
        // A true result vetoes the change. Car is refused and the mode stays single point, while
        // walk goes through.
        f.setModeChangeListener { it == MapManager.MODE_DRIVE }
        mode(f, ViewIds.mode_switch_car)
        assertEquals(MapManager.MODE_SINGLE_POINT, f.mapMode)
        mode(f, ViewIds.mode_switch_walk)
        assertEquals(MapManager.MODE_WALK, f.mapMode)
    }

    @Test
    fun tipsShowOnTheMap() {
        val (a, f) = start()
        val tips = TextView(a).apply { text = "提示" }
        // A fresh fragment from MapManager.mapImpl gets the tips view before it is attached. After
        // it replaces the current one, the tips must sit in its map_tips_layout.
        val fresh = MapManager.mapImpl.getMapFragment().apply { setTips(tips) }
        a.supportFragmentManager.beginTransaction().replace(f.id, fresh).commitNow()
        AppRunner.idle()
        assertEquals(fresh.requireView().findViewById<ViewGroup>(ViewIds.map_tips_layout)!!, tips.parent)
    }

    @Test
    fun currentLocationMarkerFollowsRefreshCurrentLocation() {
        val (_, f) = start()
        // Two refreshes in a row must leave a single current-location marker, at the second point.
        // Markers without extra info are taken as that marker.
        for (lat in listOf(39.90, 39.91)) {
            MapManager.refreshCurrentLocation(Location("gps").apply { latitude = lat; longitude = 116.4 })
            AppRunner.idle()
        }
        val markers = f.baiduMap!!.overlays.filterIsInstance<Marker>().filter { it.extraInfo == null }
        near(markers.single().position, BaiduMapHelper.gps2baidu(Location("").apply { latitude = 39.91; longitude = 116.4 }))
    }

    @Test
    fun searchBoxReadsLatLngWithEitherCommaAndRefusesBadOnes() {
        val (_, f) = start()
        // A full-width comma must separate latitude and longitude just as an ASCII one does.
        search(f, "39.9，116.4")
        near(focus(f), BaiduMapHelper.gps2baidu(Location("").apply { latitude = 39.9; longitude = 116.4 }))
        // An out-of-range latitude and a missing longitude must both give the format-error toast.
        for (bad in listOf("95,116.4", "39.9,")) {
            // Clearing toasts first means the check sees only this search's toast.
            ShadowToast.reset()
            search(f, bad)
            assertTrue(ShadowToast.showedToast("经纬度格式错误，请仔细检查！\t参考：39.834,112.56"))
        }
    }

    @Test
    fun waypointsAreLimitedToFourWhenDrivingOnly() {
        val (_, f) = start()
        // Five waypoints 0.01 degrees of longitude apart, from 116.40 to 116.44, all at latitude
        // 39.92.
        val via = (1..5).map { LatLng(39.92, 116.39 + it * 0.01) }
        mode(f, ViewIds.mode_switch_car)
        tap(f, tiananmen)
        press(f, ViewIds.loc_handle_start)
        via.forEach { tap(f, it); press(f, ViewIds.loc_handle_add) }
        // Adding more than three waypoints must give a warning toast.
        assertTrue(ShadowToast.showedToast("途经点超过3个可能会导致路径规划失败！"))
        press(f, ViewIds.loc_handle_end)
        press(f, ViewIds.loc_handle_confirm)
        // Driving keeps four of the five waypoints: the start, four waypoints and the end make 6
        // points.
        assertEquals(6, (picked[1] as List<*>).size)
        // a customised route takes every waypoint and goes out as a timed track, unplanned
        mode(f, ViewIds.mode_switch_customize)
        tap(f, tiananmen)
        press(f, ViewIds.loc_handle_start)
        via.forEach { tap(f, it); press(f, ViewIds.loc_handle_add) }
        tap(f, station)
        press(f, ViewIds.loc_handle_end)
        // The customised route is the second pickRoute call, so its track and points are picked[3]
        // and picked[4]. Both hold the start, five waypoints and the end, 7 in all. The end must
        // be timed later than the last waypoint.
        val track = picked[3] as List<*>
        assertEquals(7, track.size)
        assertEquals(track, picked[4])
        assertTrue((track.last() as Location).time > (track[5] as Location).time)
    }

    @Test
    fun eachModePlansItsOwnRoute() {
        val (_, f) = start()
        // picked is cleared for each mode, so index 0 is that mode's track. Each arrival is the
        // time of the track's last location.
        val arrival = listOf(ViewIds.mode_switch_walk, ViewIds.mode_switch_bike, ViewIds.mode_switch_motor).map {
            mode(f, it)
            picked.clear()
            tap(f, tiananmen)
            press(f, ViewIds.loc_handle_start)
            tap(f, station)
            press(f, ViewIds.loc_handle_end)
            press(f, ViewIds.loc_handle_confirm)
            (picked[0] as List<*>).filterIsInstance<Location>().last().time
        }
        // Arrival times must fall strictly from walk to bike to motor.
        assertTrue("$arrival", arrival[0] > arrival[1] && arrival[1] > arrival[2])
        // The last route confirmed was the motor one.
        assertEquals(MapManager.MODE_MOTOR, picked[2])
    }

    @Test
    fun routeConversionKeepsTheTimeOfSkippedPoints() {
        val a = LatLng(39.9, 116.4)
        val b = LatLng(39.9, 116.40001) // under 2 m from a: left out of the track
        val c = LatLng(39.901, 116.40001)
        val step = RouteStep(listOf(a, b, c), 112, 56)
        val track = BaiduMapHelper.baiduRoute2gpsList(RouteLine(RouteNode(a), RouteNode(c), listOf(step)))
        // b is dropped, so only a and c remain in the track.
        assertEquals(2, track.size)
        // Each location carries the speed of the leg that leaves it: 3 m/s from a, 2.4 m/s from b.
        assertEquals(3f, track[0].speed)
        assertEquals(2.4f, track[1].speed, 1e-4f)
        // a -> b at 3 m/s, then b -> c at 2 * 1.2 m/s
        val expected = DistanceUtil.getDistance(a, b) * 1000 / 3 + DistanceUtil.getDistance(b, c) * 1000 / 2.4
        // The skipped leg's time is kept. About 0.85 m at 3 m/s is about 285 ms, and about 111 m
        // at 2.4 m/s is about 46,300 ms, with 2 ms allowed either way.
        assertEquals(expected, track[1].time.toDouble(), 2.0)
    }

    @Test
    fun routeConversionWithoutAStartingNodeStartsAtTheFirstWaypoint() {
        val a = LatLng(39.9, 116.4)
        val c = LatLng(39.901, 116.40001)
        // With a null start node, the track begins at the step's first point, so a and c give 2
        // locations.
        val track = BaiduMapHelper.baiduRoute2gpsList(RouteLine(null, RouteNode(c), listOf(RouteStep(listOf(a, c), 112, 56))))
        assertEquals(2, track.size)
    }

    @Test
    fun placePanelShowsAgainAndTheResultListOpensWithoutResults() {
        val (main, f) = start()
        val panel = MapHandlerDialog(main, 0, false) {}
        // Showing the panel, dismissing it and showing it again must leave it shown, so a
        // dismissed panel can be reused.
        panel.show(f.requireView())!!.dismiss()
        AppRunner.idle()
        val again = panel.show(f.requireView())!!
        AppRunner.idle()
        assertTrue(again.isShown)
        // A result dialog with empty arguments must still open, with an empty city label.
        val dialog = SearchResultDialog().apply { arguments = Bundle() }
        dialog.show(main.supportFragmentManager, null)
        AppRunner.idle()
        assertEquals("", dialog.requireView().findViewById<TextView>(ViewIds.search_result_list_city)!!.text.toString())
    }
}
