/*
 * Wraps MapSearchHelper's callback searches as suspend functions. Each call builds a
 * SearchResultListener through answer, passes it to the helper and resumes the coroutine from the
 * one callback it needs. answer stores the listener in the file-level awaiting, so at most one
 * listener is held and a new request replaces the previous one. Place results are converted from
 * Baidu PoiInfo into mapcore SearchItem and SearchResult; route results pass through unchanged.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.search.route.PlanNode
import com.pelrovo.mapcore.Location
import com.pelrovo.mapcore.SearchItem
import com.pelrovo.mapcore.SearchResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/*
 * MapSearchHelper's calls in suspend form, for the Compose map screen.
 */

// MapSearchHelper holds its listener weakly; the one awaiting an answer is kept here.
private var awaiting: SearchResultListener? = null

private fun answer(
    places: (PoiInfo?, List<PoiInfo>?) -> Unit = { _, _ -> },
    lines: (List<RouteLine<out RouteStep>>?) -> Unit = {}
): SearchResultListener = object : SearchResultListener {
    override fun onSearchResult(cityInfo: PoiInfo?, poiList: List<PoiInfo>?, type: Int) = places(cityInfo, poiList)
    override fun onRoutePlanResult(routes: List<RouteLine<out RouteStep>>?) = lines(routes)
}.also { awaiting = it }

/**
 * A null name or address becomes an empty string; poi.location is read directly, so every POI
 * passed in must have a location.
 */
private fun item(poi: PoiInfo) =
    SearchItem(poi.name ?: "", poi.address ?: "", Location(poi.location.latitude, poi.location.longitude, 1))

/**
 * A null city gives a null city item, and a null list gives an empty one.
 */
private fun result(cityInfo: PoiInfo?, poiList: List<PoiInfo>?) =
    SearchResult(cityInfo?.let { item(it) }, poiList.orEmpty().map { item(it) })

suspend fun MapSearchHelper.awaitSearch(key: String, center: LatLng): SearchResult =
    suspendCancellableCoroutine { cont -> search(key, center, answer({ city, pois -> cont.resume(result(city, pois)) })) }

suspend fun MapSearchHelper.awaitSearchNearby(key: String, location: LatLng): SearchResult =
    suspendCancellableCoroutine { cont -> searchNearby(key, location, answer({ city, pois -> cont.resume(result(city, pois)) })) }

suspend fun MapSearchHelper.awaitRoutes(start: LatLng, end: LatLng, passBy: List<PlanNode>, type: Int): List<RouteLine<out RouteStep>>? =
    suspendCancellableCoroutine { cont -> planRoute(start, end, passBy, type, answer(lines = { cont.resume(it) })) }
