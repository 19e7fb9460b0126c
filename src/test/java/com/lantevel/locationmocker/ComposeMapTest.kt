package com.lantevel.locationmocker

import android.location.Location
import android.os.Looper
import androidx.activity.compose.setContent
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.mocking.BaseMocker
import com.pelrovo.baidumap.BaiduMapHelper
import com.pelrovo.baidumap.BaiduMapImpl
import com.pelrovo.baidumap.BaiduMapLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Compose map screen (BaiduMapImpl's layout), shown in the app's main activity. */
@RunWith(RobolectricTestRunner::class)
class ComposeMapTest {

    private fun open(): Pair<MainActivity, BaiduMapLayout> {
        val activity = AppRunner.launch() as MainActivity
        val layout = BaiduMapImpl().createMapLayout() as BaiduMapLayout
        layout.routeListener = activity
        activity.setContent { layout.MapLayout() }
        AppRunner.idle(1)
        return activity to layout
    }

    private fun barShown(layout: BaiduMapLayout) = layout.snackbarHostState!!.currentSnackbarData != null

    @Test
    fun searchMovesToCoordinatesOrListsPlaces() {
        val (_, layout) = open()
        layout.searchText = "39.9,116.4"
        layout.submitSearch()
        AppRunner.idle(1)
        val expected = BaiduMapHelper.gps2baidu(Location("gps").apply { latitude = 39.9; longitude = 116.4 })
        val target = layout.baiduMap!!.mapStatus.target
        assertEquals(expected.latitude, target.latitude, 1e-9)
        assertEquals(expected.longitude, target.longitude, 1e-9)
        assertTrue(barShown(layout))
        // other text is a place search around the map centre; its answer opens the result list
        layout.searchText = "天安门"
        layout.submitSearch()
        // the list is a Popup, which asks for a frame on every frame: run tasks only until the answer
        val looper = shadowOf(Looper.getMainLooper())
        repeat(100) { if (layout.searchResult == null) looper.runOneTask() }
        assertEquals("天安门", layout.searchResult!!.results.first().name)
        layout.searchResult = null // closes the list, which would go on asking for frames
        AppRunner.idle()
    }

    @Test
    fun tapOpensPlaceBarAndPickMocksThePoint() {
        val (activity, layout) = open()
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
        layout.resultCallback!!(4)
        AppRunner.idle(1)
        layout.baiduMap!!.performMapClick(LatLng(39.95, 116.45))
        AppRunner.idle(1)
        layout.resultCallback!!(6)
        AppRunner.idle(1)
        assertTrue(layout.routeStepCount >= 1)
        assertEquals(1, layout.snackbarType)
        assertTrue(barShown(layout))
        assertTrue(layout.baiduMap!!.overlays.any { it is Polyline })
        layout.routeCloseCallback!!()
        AppRunner.idle(1)
        val track = shadowOf(activity).nextStartedService.getParcelableArrayListExtra<Location>(BaseMocker.MOCK_ROUTE)!!
        assertTrue(track.size >= 2 && track.last().time > 0)
    }
}
