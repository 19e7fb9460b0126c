// Stand-in for the map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: where an address lies, and at what
// level it matched ("城市" for a whole city, "兴趣点" for a place).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;
    String level;

    public LatLng getLocation() {
        return location;
    }

    public String getLevel() {
        return level;
    }
}
