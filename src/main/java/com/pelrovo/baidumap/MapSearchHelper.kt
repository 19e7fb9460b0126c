/*
 * Wraps the Baidu map SDK's POI search, geocoder and route-planning clients as shared singletons
 * and passes their results to one caller-supplied listener. Each public entry point stores the
 * listener weakly, installs a fresh result listener on the client it uses, then starts an
 * asynchronous request. Results come back through dealSearchResult and dealRoutePlanResult.
 * searchInCity and getCurrentCity never set mSearchListener themselves, so they rely on one stored
 * by an earlier public call. Because the clients and listener field are shared, a new request
 * replaces the previous one's listeners, and only the latest caller is notified.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.route.BikingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.pelrovo.mapcore.MapManager
import java.lang.ref.WeakReference

object MapSearchHelper {
    //用于监听搜索结果的listener，做成弱引用，避免引起内存泄漏
    var mSearchListener: WeakReference<SearchResultListener>? = null

    //poi搜索
    val mPoiSearch: PoiSearch = PoiSearch.newInstance()

    //地址解析搜索
    val mGeoCoder: GeoCoder = GeoCoder.newInstance()

    //路线搜索
    val mRoutePlanSearch: RoutePlanSearch = RoutePlanSearch.newInstance()

    /**
     * 处理搜索结果
     */
    internal fun dealSearchResult(cityInfo: PoiInfo?, poiList: List<PoiInfo>, type: Int) {
        // If the weak reference was never set or its listener has been collected, the result is
        // dropped without notice.
        mSearchListener?.get()?.onSearchResult(cityInfo, poiList, type)
    }

    internal fun dealRoutePlanResult(routeLineList: List<RouteLine<out RouteStep>>?) {
        // A null list is passed on unchanged, so the caller must handle a failed or empty plan.
        mSearchListener?.get()?.onRoutePlanResult(routeLineList)
    }

    /**
     *在给定城市内搜索
     */
    internal fun searchInCity(keyword: String, city: String, locationCity: PoiInfo?) {
        // The new PoiSearchListener carries locationCity and the search type so its callback can
        // report which search produced the result. It replaces any listener installed by
        // searchNearby, since both use mPoiSearch.
        mPoiSearch.setOnGetPoiSearchResultListener(PoiSearchListener(locationCity, MapManager.TYPE_SEARCH_IN_CITY))
        // Only the first page (pageNum 0) of at most 50 results is requested, and no later pages
        // are fetched.
        mPoiSearch.searchInCity(
            PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageCapacity(50)
                .pageNum(0)
        )
    }

    /**
     * 根据指定的地点搜周边数据
     */
    fun searchNearby(keyword: String, location: LatLng?, listener: SearchResultListener) {
        // Returning before the listener is stored means the caller gets no callback at all for a
        // null location.
        if (location == null) return
        mSearchListener = WeakReference(listener)
        mPoiSearch.setOnGetPoiSearchResultListener(PoiSearchListener(null, MapManager.TYPE_SEARCH_NEARBY))
        // 5 * 1000 = 5000 metres, the radius around location.
        val radius = 5 * 1000//默认5km
        mPoiSearch.searchNearby(
            PoiNearbySearchOption()
                .keyword(keyword)
                .location(location)
                .radius(radius)
                .pageCapacity(50)
                .pageNum(0)
        )
    }

    /**
     * 在所有可选城市里搜索
     * @param keyword 搜索关键字，例如：住宅小区
     */
    fun search(keyword: String, location: LatLng, listener: SearchResultListener) {
        mSearchListener = WeakReference(listener)
        // Appends 市 unless it is already the last character, so "X" becomes "X市" and "X市" stays as
        // it is.
        val city = keyword.let {
            if (it.endsWith("市")) it else it + "市"
        }
        mGeoCoder.setOnGetGeoCodeResultListener(CurrentCityGeoListener(keyword, city, location))
        // The same normalized string is used for both city and address, and the result goes to
        // CurrentCityGeoListener with keyword and location.
        mGeoCoder.geocode(
            GeoCodeOption()
                .city(city)
                .address(city)
        )
    }

    internal fun getCurrentCity(keyword: String, location: LatLng, cityInfo: PoiInfo?) {
        // Installing this listener on the shared mGeoCoder replaces CurrentCityGeoListener, so the
        // reverse-geocode result reaches CityGeoCodeListener with keyword and cityInfo.
        mGeoCoder.setOnGetGeoCodeResultListener(CityGeoCodeListener(keyword, cityInfo))
        mGeoCoder.reverseGeoCode(
            ReverseGeoCodeOption().location(location)
        )
    }

    /**
     * 路线规划
     * @param type - 2 步行，4 骑行，8 电动车骑行，16 驾车
     */
    fun planRoute(
        start: LatLng,
        end: LatLng,
        passBy: List<PlanNode>,
        type: Int,
        listener: SearchResultListener
    ) {
        mSearchListener = WeakReference(listener)
        mRoutePlanSearch.setOnGetRoutePlanResultListener(RoutePlanListener())
        val startNode = PlanNode.withLocation(start)
        val endNode = PlanNode.withLocation(end)
        // A type that matches none of the four branches sends no request, so the stored listener
        // is never called.
        when (type) {
            MapManager.MODE_WALK -> {
                mRoutePlanSearch.walkingSearch(
                    WalkingRoutePlanOption().from(startNode).to(endNode)
                )
            }
            MapManager.MODE_BIKE -> {
                // Plain biking and MODE_MOTOR both call bikingSearch and differ only in
                // ridingType, 0 here against 1 below.
                mRoutePlanSearch.bikingSearch(
                    BikingRoutePlanOption().from(startNode).to(endNode)//默认常规
                        .ridingType(0)
                )
            }
            MapManager.MODE_MOTOR -> {
                mRoutePlanSearch.bikingSearch(
                    BikingRoutePlanOption().from(startNode).to(endNode)//电动车
                        .ridingType(1)
                )
            }
            MapManager.MODE_DRIVE -> {
                // Only the driving branch uses passBy; walking and biking routes ignore it.
                mRoutePlanSearch.drivingSearch(
                    DrivingRoutePlanOption().from(startNode).to(endNode)
                        .passBy(passBy)
                )
            }
        }
    }
}
