/*
 * Hosts a Baidu map view inside a map fragment and turns map taps, POI clicks, favorite-marker
 * clicks and search results into a focused point with an action panel. The start, pass-by and end
 * points chosen in that panel become either a route-planning request or a locally built, timed
 * track. Map points are kept in Baidu coordinates and converted to and from GPS `Location` through
 * `BaiduMapHelper` wherever they cross the fragment's boundary. The mutable `startLoc`, `passby`
 * and `endLoc` are shared by the panel's click listener, `moveAndHandlePath` and the search
 * callback; the callback reads them and then resets them. Camera position and zoom are saved as
 * JSON whenever the map settles, and are restored once after the view is created.
 */
package com.pelrovo.baidumap

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.res2.DrawableIds
import app.res2.ViewIds
import app.settings.PreferenceStore
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.utils.DistanceUtil
import com.pelrovo.core.utils.DisplayUtils
import com.pelrovo.core.utils.addIdleHandleOnce
import com.pelrovo.mapcore.BaseMapFragment
import com.pelrovo.mapcore.MapHandlerDialog
import com.pelrovo.mapcore.MapManager
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.toast
import org.json.JSONObject

class BaiduMapFragment : BaseMapFragment(), MoveListener {
    var baiduMapView: MapView? = null
    var baiduMap: BaiduMap? = null
    /**
     * Last point focused through moveToLocation; searchNearBy uses it as the search centre, so it
     * stays null until a point has been focused.
     */
    var selectedLoc: LatLng? = null
    /**
     * Null means no start has been chosen yet; showLocationHandle passes that fact to the panel.
     * It is cleared by clearMap and after every route-plan result.
     */
    var startLoc: LatLng? = null
    var endLoc: LatLng? = null
    /**
     * Pass-by nodes in the order they were added. They sit between start and end in both route
     * planning and buildTrackLocations.
     */
    var passby: ArrayList<PlanNode> = ArrayList()

    //选中的路线
    var selectedRoute: RouteLine<out RouteStep>? = null

    companion object {
        /**
         * PreferenceStore key holding a JSON object with lat, lng and zoom, written by
         * saveMapStatus and read by loadMapStatus.
         */
        const val MAP_STATUS = "baidu_map_status"
    }

    var searchListener: SearchResultListener = object : SearchResultListener {

        override fun onRoutePlanResult(routes: List<RouteLine<out RouteStep>>?) {
            // Waypoints are captured in GPS form before the fields are reset below. If start or
            // end is missing, the list stays empty.
            val locs = ArrayList<Location>()
            if (startLoc != null && endLoc != null) {
                locs.add(BaiduMapHelper.baidu2gps(startLoc!!))
                passby.forEach { locs.add(BaiduMapHelper.baidu2gps(it.location)) }
                locs.add(BaiduMapHelper.baidu2gps(endLoc!!))
            }
            // The reset happens whether or not any route was found, so after a failed plan the
            // user must pick a start again.
            startLoc = null
            endLoc = null
            passby.clear()
            if (routes.isNullOrEmpty()) {
                activity?.let {
                    Toast.makeText(
                        it,
                        "没有找到任何路线，请重新规划！",
                        Toast.LENGTH_LONG
                    ).show()
                }
                return
            }
            activity?.let {
                // The dialog gets the route count. Its first callback switches the displayed route
                // by index, and its confirm callback hands the currently selected route, converted
                // to GPS, plus the captured waypoints to the listener.
                handleDialog =
                    MapHandlerDialog(
                        it,
                        routes.size,
                        { index -> changeRoute(routes[index]) }
                    ) {
                        selectedRoute?.let { route ->
                            mapActionListener?.pickRoute(
                                BaiduMapHelper.baiduRoute2gpsList(route),
                                locs,
                                mapMode
                            )
                        }
                    }.show(view)
                // Showing the first route right away sets selectedRoute, so confirming without
                // switching still has a route to pick.
                changeRoute(routes[0])
            }
        }

        override fun onSearchResult(info: PoiInfo?, poiList: List<PoiInfo>?, type: Int) {
            val poiList = poiList ?: listOf()

            // A single result with no city is treated as a direct hit instead of a list; in that
            // case the map moves to info's location, not to that POI's.
            val onlyOnePoi =
                poiList.size == 1 && TextUtils.isEmpty(poiList[0].city)
            if (poiList.isNotEmpty() && !onlyOnePoi) {
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    SearchResultDialog.INTENT_KEY_SEARCH_RESULTS,
                    ArrayList(poiList)
                )
                bundle.putParcelable(SearchResultDialog.INTENT_KEY_SEARCH_CITY, info)
                bundle.putInt(SearchResultDialog.INTENT_KEY_SEARCH_TYPE, type)
                // The dialog's top is placed at the search box's window y plus its height. For
                // example, y 120 and height 48 give 168, just under the box.
                val location = IntArray(2)
                viewBinding.searchEdit.getLocationInWindow(location)
                bundle.putInt(SearchResultDialog.INTENT_KEY_TOP, location[1] + viewBinding.searchEdit.height)
                activity?.let {
                    val dialog = SearchResultDialog().apply {
                        arguments = bundle
                        setListener(this@BaiduMapFragment)
                    }
                    dialog.show(it.supportFragmentManager, null)
                }
            } else if (info == null) {
                activity?.let { Toast.makeText(it, "没有找到任何结果！", Toast.LENGTH_LONG).show() }
            } else {
                moveAndHandle(info.location)
            }
        }
    }

    /**
     * Requires startLoc and endLoc to be set, because of the !! below. Each leg adds distance / 30
     * seconds, truncated per leg, to a running time stored in milliseconds. Legs of 300 and 45
     * give times of 10000 and 11000, since 45 / 30 = 1.5 truncates to 1.
     */
    private fun buildTrackLocations(): ArrayList<Location> {
        val data = ArrayList<Location>()
        var lastLoc = startLoc!!
        data.add(BaiduMapHelper.baidu2gps(lastLoc))
        var time: Long = 0
        passby.forEach {
            val distance = DistanceUtil.getDistance(lastLoc, it.location)
            val loc = BaiduMapHelper.baidu2gps(it.location)
            loc.speed = 15f
            time += (distance / 30).toLong()
            loc.time = time * 1000
            data.add(loc)
            lastLoc = it.location
        }
        val distance = DistanceUtil.getDistance(lastLoc, endLoc)
        val endPoint = BaiduMapHelper.baidu2gps(endLoc!!)
        endPoint.speed = 15f
        time += (distance / 30).toLong()
        endPoint.time = time * 1000
        data.add(endPoint)
        return data
    }

    /**
     * 获取保存的地图状态（位置和缩放）
     */
    private fun loadMapStatus(): MapStatus? {
        // A missing or empty value, or a string that fails to parse as JSON, yields null, so the
        // map keeps its default camera.
        val oldStatus = PreferenceStore.getString(MAP_STATUS)
        if (TextUtils.isEmpty(oldStatus)) {
            return null
        }
        return try {
            val status = JSONObject(oldStatus)
            val builder = MapStatus.Builder()
            builder.target(LatLng(status.optDouble("lat"), status.optDouble("lng")))
            builder.zoom(status.optDouble("zoom").toFloat())
            builder.build()
        } catch (e: Exception) {
            null
        }
    }

    private fun onMapClicked(lng: LatLng) {
        // While the panel is open, a tap only closes it and drops the focus marker; a second tap
        // is needed to select a new point.
        if (handleDialog?.isShown == true) {
            handleDialog?.dismiss()
            clearCurFocusMarker()
            return
        }
        moveAndHandle(lng)
    }

    /**
     * Recentres without changing zoom, saves the camera immediately and records selectedLoc. A
     * null gpsLocation is converted later by HandleClickListener.
     */
    private fun moveToLocation(lng: LatLng, gpsLocation: Location?) {
        baiduMap?.let {
            it.setMapStatus(MapStatusUpdateFactory.newLatLng(lng))
            saveMapStatus(it.mapStatus)
        }
        selectedLoc = lng
        showLocationHandle(lng, gpsLocation)
    }

    /**
     * Only recentres. It neither saves the camera nor changes the selection, so following the
     * current location leaves the focused point alone.
     */
    private fun moveMapTo(lng: LatLng) {
        baiduMap?.let {
            it.setMapStatus(MapStatusUpdateFactory.newLatLng(lng))
        }
    }

    /**
     * Field names must match those read by loadMapStatus.
     */
    private fun saveMapStatus(status: MapStatus) {
        val store = JSONObject()
        store.put("lat", status.target.latitude)
        store.put("lng", status.target.longitude)
        store.put("zoom", status.zoom)
        PreferenceStore.putString(MAP_STATUS, store.toString())
    }

    /**
     * 定位到一个点时，显示这个点相关的操作面板
     */
    private fun showLocationHandle(point: LatLng, gpsLocation: Location?) {
        activity?.let {
            // The third argument tells the panel whether a start point is still missing.
            handleDialog =
                MapHandlerDialog(it, mapMode, startLoc == null, HandleClickListener(point, gpsLocation))
                    .show(view)
        }
        baiduMap?.let {
            it.addCurFocusMarker(point, DrawableIds.marker_ic_place)
        }
        // A zoom below 15 is raised to 15 around the point: 12 becomes 15, while 17 is left as it
        // is. With no map, the default of 15 skips the change.
        val zoomLevel = baiduMap?.mapStatus?.zoom ?: 15f
        if (zoomLevel < 15) {
            baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 15f))
        }
    }

    /**
     * selectedRoute is what the confirm action in onRoutePlanResult hands on, so it must follow
     * every switch.
     */
    fun changeRoute(route: RouteLine<out RouteStep>) {
        baiduMap?.let {
            it.addRoute(route)
        }
        selectedRoute = route
    }

    override fun clearCurFocusMarker() {
        super.clearCurFocusMarker()
        baiduMap?.let {
            it.clearCurFocusMarker()
        }
    }

    override fun clearCurLocationMarker() {
        baiduMap?.let {
            it.clearCurLocationMarker()
        }
    }

    override fun clearFavorites() {
        baiduMap?.let {
            it.clearFavorites()
        }
    }


    /**
     * Drops every overlay and the planning state; selectedLoc and selectedRoute are kept.
     */
    override fun clearMap() {
        baiduMap?.clear()
        passby.clear()
        startLoc = null
        endLoc = null
    }

    override fun initMap() {
        baiduMapView = MapView(activity)
        // A bottom padding of 60 dp keeps map controls clear of whatever overlaps the bottom of
        // the fragment.
        baiduMapView?.setPadding(0, 0, 0, DisplayUtils.dip2px(activity, 60f))
        viewBinding.mapView.addView(baiduMapView)
        baiduMap = baiduMapView?.map
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) = onMapClicked(latLng)
            override fun onMapPoiClick(mapPoi: MapPoi): Boolean {
                // Returning false leaves the SDK's own POI-click handling in place after the point
                // is focused.
                moveAndHandle(mapPoi.position)
                return false
            }
        })
        baiduMap?.setOnMapTouchListener {
            viewBinding.searchEdit.clearFocus()
        }
        baiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {}
            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {}
            override fun onMapStatusChange(status: MapStatus?) {}
            // Runs each time the camera settles, saving it and redrawing favorites, because
            // refreshFavorites only draws those inside the current bounds.
            override fun onMapStatusChangeFinish(status: MapStatus) {
                saveMapStatus(status)
                refreshFavorites(MapManager.mFavoriteList)
            }
        })
        baiduMap?.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                val info = marker.extraInfo
                // Markers without extras count as type 0, fall through to false and so get the
                // SDK's default click handling.
                val type = info?.getInt("type", 0) ?: 0
                if (type == BaiduMapHelper.OVERLAY_TYPE_FAVORITE) {
                    //收藏
                    val loc = info?.getParcelable<LatLng>("data")
                    loc?.let {
                        //跳转到收藏点
                        moveAndHandle(it)
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun moveAndHandle(loc: Location) {
        moveToLocation(BaiduMapHelper.gps2baidu(loc), loc)
    }

    override fun moveAndHandle(loc: LatLng) {
        moveToLocation(loc, null)
    }

    /**
     * path must be non-empty. Custom mode, and paths whose last point already has a time, are
     * drawn and reported as they are with no waypoints. Any other path is replanned: for 4 points,
     * index 0 is the start, 1 and 2 are pass-by and 3 is the end. A one-point path uses the same
     * point as start and end.
     */
    override fun moveAndHandlePath(path: ArrayList<Location>, mode: Int) {
        baiduMap?.let {
            it.setMapStatus(MapStatusUpdateFactory.newLatLng(BaiduMapHelper.gps2baidu(path[0])))
            saveMapStatus(it.mapStatus)
        }
        if (mode == MapManager.MODE_CUSTOMIZE) {
            baiduMap?.addRoute(path)
            mapActionListener?.pickRoute(path, ArrayList(), mode)
        } else if (path.last().time > 0) {
            baiduMap?.addRoute(path)
            mapActionListener?.pickRoute(path, ArrayList(), mode)
        } else {
            startLoc = BaiduMapHelper.gps2baidu(path[0])
            passby.clear()
            for (index in 1 until path.lastIndex) {
                val loc = PlanNode.withLocation(
                    BaiduMapHelper.gps2baidu(path[index])
                )
                passby.add(loc)
            }
            endLoc = BaiduMapHelper.gps2baidu(path.last())
            mapMode = mode
            MapSearchHelper.planRoute(startLoc!!, endLoc!!, passby, mapMode, searchListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        baiduMapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        baiduMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        baiduMapView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring is deferred to an idle moment and done once, so a saved camera replaces the
        // initial one.
        addIdleHandleOnce(this) {
            val status = loadMapStatus()
            status?.let {
                baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(it))
            }
        }
    }

    /**
     * The location marker is redrawn whether or not the camera follows it.
     */
    override fun refreshCurrentLocation(loc: Location, moveTo: Boolean) {
        val lng = BaiduMapHelper.gps2baidu(loc)
        if (moveTo) {
            moveMapTo(lng)
        }
        baiduMap?.run {
            addCurLocationMarker(lng, "SDK_Default_Icon_Passenger.png")
        }
    }

    /**
     * Only favorites of type 1 that lie strictly inside the visible bounds are drawn, and at most
     * 10 of them. The count is checked after the bounds test, so favorites out of view do not use
     * up the quota.
     */
    override fun refreshFavorites(favorites: List<CollectModel>) {
        clearFavorites()
        baiduMap?.let {
            val northeast = it.mapStatus.bound.northeast
            val southwest = it.mapStatus.bound.southwest
            var count = 10
            for (favorite in favorites) {
                if (favorite.type != 1) {
                    continue
                }
                val loc = Location("")
                loc.latitude = favorite.latitude
                loc.longitude = favorite.longitude
                val lng = BaiduMapHelper.gps2baidu(loc)
                if (lng.latitude <= southwest.latitude || lng.latitude >= northeast.latitude
                    || lng.longitude <= southwest.longitude || lng.longitude >= northeast.longitude) {
                    continue
                }
                if (count == 0) {
                    break
                }
                it.addFavorite(favorite.name, lng)
                count--
            }
        }
    }

    override fun search(key: String) {
        // Searches around the current camera target; baiduMap must already exist, or the !!
        // throws.
        MapSearchHelper.search(
            key,
            baiduMap!!.mapStatus.target,
            searchListener
        )
    }

    override fun searchNearBy(key: String) {
        MapSearchHelper.searchNearby(key, selectedLoc, searchListener)
    }

    /**
     * A null location is converted from pointLoc on the first click and kept in the field for
     * later clicks.
     */
    inner class HandleClickListener(private val pointLoc: LatLng, private var location: Location?) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (location == null) {
                location = BaiduMapHelper.baidu2gps(pointLoc)
            }
            when (v.id) {
                ViewIds.loc_handle_pick -> {
                    mapActionListener?.pickPoint(location!!)
                }
                ViewIds.loc_handle_favorite -> {
                    showFavoriteDialog(location!!)
                }
                ViewIds.loc_handle_nearby -> {
                    changeToSearchNearby()
                }
                ViewIds.loc_handle_add -> {
                    // In drive mode adding is refused once four pass-by points are held, so at
                    // most four can be collected.
                    if (mapMode == MapManager.MODE_DRIVE && passby.size > 3) {
                        activity?.let {
                            it.toast("途经点超过3个可能会导致路径规划失败！")
                        }
                        return
                    }
                    baiduMap?.addAboveMarker(pointLoc, DrawableIds.marker_ic_place)
                    handleDialog?.dismiss()
                    passby.add(PlanNode.withLocation(pointLoc))
                }
                ViewIds.loc_handle_start -> {
                    // Choosing a start clears every overlay, including earlier pass-by markers,
                    // and resets passby, so a plan always begins here.
                    startLoc = pointLoc
                    baiduMap?.clear()
                    baiduMap?.let { it.addStartIcon(pointLoc) }
                    handleDialog?.dismiss()
                    passby.clear()
                }
                ViewIds.loc_handle_end -> {
                    // Custom mode builds the timed track locally and passes it as both route and
                    // waypoints, leaving start and end set; other modes need startLoc set and go
                    // through route planning, whose callback resets it.
                    endLoc = pointLoc
                    if (mapMode == MapManager.MODE_CUSTOMIZE) {
                        val locs = buildTrackLocations()
                        mapActionListener?.pickRoute(locs, locs, mapMode)
                    } else {
                        MapSearchHelper.planRoute(startLoc!!, endLoc!!, passby, mapMode, searchListener)
                    }
                    handleDialog?.dismiss()
                }
            }
        }
    }
}
