// Stand-in for the map SDK's com.baidu.mapapi.search.poi.PoiDetailResult: never produced here (opaque).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {}
