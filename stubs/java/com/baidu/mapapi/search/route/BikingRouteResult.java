// Stand-in for the map SDK's com.baidu.mapapi.search.route.BikingRouteResult: the planned routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    List<RouteLine<RouteStep>> routeLines;

    public List<RouteLine<RouteStep>> getRouteLines() {
        return routeLines;
    }
}
