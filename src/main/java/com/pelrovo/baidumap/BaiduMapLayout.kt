/*
 * Hosts a Baidu MapView inside a Compose layout and connects map events to the shared
 * BaseMapLayout logic. MapView() creates the native view, restores the last saved camera from
 * PreferenceStore and sets the click, touch, marker and status-change listeners. Each finished
 * camera move saves the camera back and redraws the favourites inside the visible bounds. A picked
 * location gets a marker and a snackbar, and its actions, handled by OnMapLocationHandleViewClick,
 * fill startPoint, waypoints and endPoint before a route is planned or a custom path is passed to
 * routeListener.
 */
package com.pelrovo.baidumap

import android.graphics.Point
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.pelrovo.core.activity.BaseActivity
import app.res2.DrawableIds
import app.settings.PreferenceStore
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.pelrovo.core.utils.addIdleHandleOnce
import com.pelrovo.mapcore.BaseMapLayout
import com.pelrovo.mapcore.DriveSettingCompose
import com.pelrovo.mapcore.Location
import com.pelrovo.mapcore.MapManager
import com.pelrovo.mapcore.db.CollectModel
import kotlinx.coroutines.launch
import app.log.AppLogger
import org.jetbrains.anko.toast
import org.json.JSONObject

class BaiduMapLayout : BaseMapLayout() {

    /**
     * Both are assigned only in the MapView() factory, so the null-checked calls elsewhere do
     * nothing until the view has been composed.
     */
    var mapView: MapView? = null
    var baiduMap: BaiduMap? = null
    private var logTag = "BaiduMapFragment"

    override fun getLogTag(): String {
        return logTag
    }

    /**
     * Reads back the JSON that saveMapStatus writes under the same key. An empty string or JSON
     * that fails to parse gives null, and the map then keeps its default camera.
     */
    private fun restoreMapStatus(): MapStatus? {
        val state = PreferenceStore.getString(BaiduMapFragment.MAP_STATUS)
        AppLogger.e(getLogTag(), "getMapState:$state")
        if (TextUtils.isEmpty(state)) {
            return null
        }
        try {
            val json = JSONObject(state)
            val builder = MapStatus.Builder()
            builder.target(LatLng(json.optDouble("lat"), json.optDouble("lng")))
            builder.zoom(json.optDouble("zoom").toFloat())
            return builder.build()
        } catch (e: Exception) {
        }
        return null
    }

    private fun moveMapTo(lng: LatLng) {
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLng(lng))
    }

    /**
     * Stores only target and zoom, for example {"lat":39.9,"lng":116.4,"zoom":15.0}, so rotation
     * and tilt are not restored.
     */
    private fun saveMapStatus(status: MapStatus) {
        val json = JSONObject()
        json.put("lat", status.target.latitude)
        json.put("lng", status.target.longitude)
        json.put("zoom", status.zoom)
        PreferenceStore.putString(BaiduMapFragment.MAP_STATUS, json.toString())
    }

    /**
     * The callback is bound to this location, so every snackbar action works on it. The map only
     * re-centres here when zooming in: at zoom 12 it moves to the location at 15, and at zoom 17
     * only the marker is added.
     */
    private fun showLocation(location: Location) {
        resultCallback = OnMapLocationHandleViewClick(location)
        showMapHandlerSnackbar(0)
        baiduMap?.addCurFocusMarker(location.toLatLng(), DrawableIds.marker_ic_place)
        val zoom = baiduMap?.mapStatus?.zoom ?: 15f
        // 缩放级别不足时放大到15级
        if (zoom < 15f) {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(location.toLatLng(), 15f))
        }
    }

    fun clearMapOverlays() {
        baiduMap?.clearFavorites()
    }

    /**
     * Centres first and then saves the resulting status, so the next launch opens on the chosen
     * location.
     */
    override fun onLocationChosen(loc: Location) {
        baiduMap?.let {
            it.setMapStatus(MapStatusUpdateFactory.newLatLng(loc.toLatLng()))
            saveMapStatus(it.mapStatus)
        }
        currentLocation = loc
        showLocation(loc)
    }

    /**
     * The path holds GPS coordinates, which is why the first point goes through gps2baidu before
     * centring.
     */
    override fun onFavoritesLoaded(path: ArrayList<android.location.Location>, mode: Int) {
        if (path.isNotEmpty()) {
            baiduMap?.let {
                it.setMapStatus(MapStatusUpdateFactory.newLatLng(BaiduMapHelper.gps2baidu(path[0])))
                saveMapStatus(it.mapStatus)
            }
        }
        // In mode 32 the path itself is the route: it is drawn and handed on as it is.
        if (mode == MapManager.MODE_CUSTOMIZE) {
            baiduMap?.addRoute(path)
            if (path.size >= 2) {
                routeListener?.pickRoute(path, ArrayList(), mode)
            } else {
                context?.let { it.toast("收藏数据出错，请删除重新收藏") }
            }
        } else if (path.isEmpty()) {
            context?.let { it.toast("收藏数据出错，请删除重新收藏") }
        } else {
            startPoint = Location(path[0])
            waypoints.clear()
            // The range skips the first and last points. With 4 points, indexes 1 and 2 become
            // waypoints. With a single point the range is empty, and start and end are both
            // path[0].
            for (i in 1 until path.lastIndex) {
                waypoints.add(Location(path[i]))
            }
            endPoint = Location(path[path.lastIndex])
            travelMode = mode
            // Drive mode asks about highways through a dialog, and only when the context is a
            // BaseActivity. Otherwise no route is planned in drive mode.
            context?.let { ctx ->
                if (mode == MapManager.MODE_DRIVE) {
                    if (ctx is BaseActivity) {
                        DriveSettingCompose.show(ctx) { avoidHighway ->
                            planRoute(ctx, avoidHighway)
                            ctx.dismissDialog()
                        }
                    }
                } else {
                    planRoute(ctx, false)
                }
            }
        }
    }

    override fun onDestroyMap() {
        mapView?.onDestroy()
    }

    override fun onResumeMap() {
        mapView?.onResume()
    }

    override fun onPauseMap() {
        mapView?.onPause()
    }


    /**
     * Centring is optional. Any Throwable from adding the marker is swallowed, so a marker failure
     * does not stop location updates.
     */
    override fun refreshCurrentLocation(location: Location, goToCenter: Boolean) {
        val loc = location.toLatLng()
        if (goToCenter) {
            moveMapTo(loc)
        }
        try {
            baiduMap?.addCurLocationMarker(loc, "SDK_Default_Icon_Passenger.png")
        } catch (e: Throwable) {

        }
    }

    /**
     * Clearing first keeps markers from piling up across camera moves. Only type 1 favourites are
     * drawn, and list order decides which ten get markers.
     */
    override fun showFavorites(favorites: List<CollectModel>) {
        clearMapOverlays()
        var count = 0
        baiduMap?.let { map ->
            val bound = map.mapStatus.bound
            val ne = bound.northeast
            val sw = bound.southwest
            for (favorite in favorites) {
                if (favorite.type == 1) {
                    val latLng = Location(favorite.latitude, favorite.longitude).toLatLng()
                    // The bounds test is strict, so a favourite lying exactly on the visible edge
                    // is skipped.
                    if (latLng.latitude > sw.latitude && latLng.latitude < ne.latitude && latLng.longitude > sw.longitude && latLng.longitude < ne.longitude) {
                        if (count < 10) { // 可见范围内最多标注10个
                            baiduMap?.addFavorite(favorite.name, latLng)
                            count += 1
                        } else {
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * When the base class does not handle the key, this starts a search around the current map
     * centre and returns false at once. The result reaches onSearchResult later from the
     * coroutine, and nothing runs if scope is null.
     */
    override fun consumeKey(key: String): Boolean {
        if (super.consumeKey(key)) {
            return true
        }
        scope?.launch {
            context?.let {
                val target = baiduMap!!.mapStatus.target
                val result = MapSearchHelper.awaitSearch(key, target)
                onSearchResult(result)
            }
        }
        return false
    }


    /**
     * All listeners are registered inside the factory, which runs once when the view is created.
     * That is why onInit is empty.
     */
    @Composable
    override fun MapView() {
        val density = LocalDensity.current
        AndroidView(factory = { context ->
            MapView(context).also { view ->
                mapView = view
                baiduMap = view.map
                baiduMap?.setOnMapLoadedCallback {
                    if (mapView != null) {
                        // View width and height are known only after the map has loaded, so
                        // placement happens here. With density 2, p50 is 100px, and a 1080x1920
                        // view puts zoom controls at (980,1620) and the scale bar at (0,1720).
                        val p50 = with(density) { 50.dp.toPx().toInt() }
                        view.setZoomControlsPosition(Point(view.width - p50, view.height - p50 * 3))
                        view.setScaleControlPosition(Point(0, view.height - p50 * 2))
                    }
                }
                // 默认地图模式
                baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
                baiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                    // A plain tap goes through the base handleLocationPicked, while a POI tap goes
                    // straight to onLocationChosen. Returning false leaves the SDK's own POI
                    // handling in place.
                    override fun onMapClick(loc: LatLng) {
                        val location = Location(loc.latitude, loc.longitude, 1)
                        handleLocationPicked(location)
                    }

                    override fun onMapPoiClick(poi: MapPoi): Boolean {
                        val location = Location(
                            poi.position.latitude, poi.position.longitude, 1
                        )
                        onLocationChosen(location)
                        return false
                    }

                })
                baiduMap?.setOnMapTouchListener {
                    clearFocus()
                }
                // 恢复上次地图位置状态
                val lastState = restoreMapStatus()
                if (lastState != null) {
                    baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(lastState))
                }

                baiduMap?.setOnMapStatusChangeListener(object :
                    BaiduMap.OnMapStatusChangeListener {
                    override fun onMapStatusChangeStart(status: MapStatus?) {
                    }

                    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
                    }

                    override fun onMapStatusChange(status: MapStatus?) {
                    }

                    // Each finished move saves the camera and redraws favourites for the new
                    // bounds.
                    override fun onMapStatusChangeFinish(status: MapStatus) {
                        saveMapStatus(status)
                        showFavorites(MapManager.mFavoriteList)
                    }

                })

                // Only favourite markers that carry a LatLng under "data" are consumed by
                // returning true. Any other marker returns false.
                baiduMap?.setOnMarkerClickListener { marker ->
                    val bundle = marker.extraInfo
                    if (bundle != null && bundle.getInt("type", 0) == BaiduMapHelper.OVERLAY_TYPE_FAVORITE) {
                        val latLng = bundle.getParcelable<LatLng>("data")
                        if (latLng != null) {
                            val location =
                                Location(latLng.latitude, latLng.longitude, 1)
                            onLocationChosen(location)
                            return@setOnMarkerClickListener true
                        }
                    }
                    false
                }
            }
        })
    }

    /**
     * Drawing waits for the next idle moment, while the route is stored at once. Without a context
     * the route is still stored but never drawn.
     */
    override fun showRoute(route: RouteLine<out RouteStep>) {
        context?.let {
            addIdleHandleOnce(it) {
                baiduMap?.addRoute(route)
            }
        }
        this.route = route
    }


    override fun dismissSnackbar() {
        super.dismissSnackbar()
        // A route is drawn only under the route picker (type 1), and addRoute cleared the map
        // before drawing it.
        if (snackbarType == 1) baiduMap?.clear()
    }

    /**
     * The map's listeners are set up in MapView().
     */
    override fun onInit() {
    }

    /**
     * Besides clearing the map, this resets the whole route draft so that a later plan starts
     * empty.
     */
    override fun clearOverlays() {
        baiduMap?.clear()
        waypoints.clear()
        startPoint = null
        endPoint = null
    }

    /**
     * Maps snackbar action codes 1 to 6 to operations on the bound location; any other code does
     * nothing.
     */
    inner class OnMapLocationHandleViewClick(private val mLoc: Location) : (Int) -> Unit {
        override fun invoke(action: Int) {
            when (action) {
                1 -> {
                    showFavoriteLocation(mLoc.toGPS())
                }

                2 -> {
                    handleBack()
                }

                3 -> {
                    routeListener?.pickPoint(mLoc.toGPS())
                }

                // Choosing a new start discards the drawn overlays and the earlier waypoints, then
                // centres on the start.
                4 -> {
                    startPoint = mLoc
                    baiduMap?.clear()
                    moveMapTo(mLoc.toLatLng())
                    snackbarData?.dismiss()
                    waypoints.clear()
                }

                5 -> {
                    // The check runs before adding. Three waypoints are accepted and become four,
                    // and a fifth attempt is refused with a toast, so drive mode holds at most
                    // four.
                    if (travelMode == MapManager.MODE_DRIVE && waypoints.size > 3) {
                        context?.let { it.toast("途经点超过3个可能会导致路径规划失败！") }
                        return
                    }
                    baiduMap?.addAboveMarker(mLoc.toLatLng(), DrawableIds.marker_ic_place)
                    snackbarData?.dismiss()
                    waypoints.add(mLoc)
                }

                6 -> {
                    endPoint = mLoc
                    // Mode 32 builds the route directly. Mode 16 asks for the highway option
                    // before planning, and other modes plan without avoiding highways.
                    if (travelMode == MapManager.MODE_CUSTOMIZE) {
                        // When collectGpsPoints returns nothing, no route is passed on, but the
                        // snackbar is still dismissed below.
                        val points = collectGpsPoints()
                        if (points.isNotEmpty()) {
                            routeListener?.pickRoute(points, points, travelMode)
                        }
                    } else {
                        context?.let { ctx ->
                            if (travelMode == MapManager.MODE_DRIVE) {
                                if (ctx is BaseActivity) {
                                    DriveSettingCompose.show(ctx) { avoidHighway ->
                                        planRoute(ctx, avoidHighway)
                                        ctx.dismissDialog()
                                    }
                                }
                            } else {
                                planRoute(ctx, false)
                            }
                        }
                    }
                    snackbarData?.dismiss()
                }
            }
        }
    }

}
