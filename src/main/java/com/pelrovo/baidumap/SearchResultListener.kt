/*
 * Result callback contract: POI results come with a nullable city PoiInfo and an Int type, and
 * route plans come as a nullable list of route lines.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep

interface SearchResultListener{
    fun onSearchResult(cityInfo: PoiInfo?, poiList: List<PoiInfo>?,type:Int)
    fun onRoutePlanResult(routes: List<RouteLine<out RouteStep>>?)
}
