// Stand-in for the map SDK's com.baidu.mapapi.search.route.MassTransitRouteResult: never produced here (opaque).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {}
