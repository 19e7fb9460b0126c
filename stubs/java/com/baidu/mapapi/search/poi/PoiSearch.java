// Stand-in for the map SDK's com.baidu.mapapi.search.poi.PoiSearch, answering from the stand-in's place table:
// in a city, the places whose name contains the keyword; nearby, those within the radius (real distance),
// nearest first. Paged by pageCapacity/pageNum; answers reach the listener on the main thread, as the SDK's do.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        PlaceTable.Region city = PlaceTable.city(option.city);
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.PLACE_LIST) {
            if (city != null && p.city.equals(city.name) && p.name.contains(option.keyword)) found.add(p.toPoiInfo());
        }
        deliver(found, option.pageNum, option.pageCapacity);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.PLACE_LIST) {
            if (p.name.contains(option.keyword) && DistanceUtil.getDistance(option.location, p.location) <= option.radius) {
                found.add(p.toPoiInfo());
            }
        }
        found.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(option.location, p.location)));
        deliver(found, option.pageNum, option.pageCapacity);
        return true;
    }

    private void deliver(List<PoiInfo> found, int pageNum, int pageCapacity) {
        int from = Math.min(found.size(), pageNum * pageCapacity);
        List<PoiInfo> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
        PoiResult result = new PoiResult();
        result.allPoi = page.isEmpty() ? null : page;
        result.error = page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        OnGetPoiSearchResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetPoiResult(result));
    }
}
