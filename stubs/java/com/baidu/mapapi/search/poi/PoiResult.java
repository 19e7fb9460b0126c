// Stand-in for the map SDK's com.baidu.mapapi.search.poi.PoiResult: one page of found places (null if none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
