/*
 * Route planning callback that forwards walking, driving and biking route lines to
 * MapSearchHelper.dealRoutePlanResult through parseRoute. Transit, mass transit and indoor results
 * are ignored.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult

class RoutePlanListener : OnGetRoutePlanResultListener {
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
        // A null result becomes a null list through the safe call, and no error code is checked
        // here, so null and failed searches also reach dealRoutePlanResult.
        parseRoute(result?.routeLines)

    }

    override fun onGetTransitRouteResult(result: TransitRouteResult?) {

    }

    override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {

    }

    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
        parseRoute(result?.routeLines)
    }

    override fun onGetBikingRouteResult(result: BikingRouteResult?) {
        parseRoute(result?.routeLines)
    }

    override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {

    }

    /**
     * All three route types share this path because their route lines fit RouteLine<out
     * RouteStep>.
     */
    fun parseRoute(list: List<RouteLine<out RouteStep>>?) {
        MapSearchHelper.dealRoutePlanResult(list)
    }
}
