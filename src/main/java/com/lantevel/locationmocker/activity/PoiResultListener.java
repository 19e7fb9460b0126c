/*
 * Receives POI search callbacks for SearchActivity and turns each keyword result into a list for
 * showResults. A null result, or any error code other than NO_ERROR, is treated like an empty
 * result. Detail and indoor callbacks are accepted and ignored.
 */
package com.lantevel.locationmocker.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/** Shows the places found; a failed or empty search shows an empty list and says so. */
class PoiResultListener implements OnGetPoiSearchResultListener {
	private final SearchActivity activity;

	PoiResultListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		List<PoiInfo> pois = null;
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			pois = result.getAllPoi();
		}
		// Null, failed and empty results all reach this branch, so showResults always gets a
		// non-null list, which is empty after the toast.
		if (pois == null || pois.isEmpty()) {
			Toast.makeText(activity, "没有找到相关地点", Toast.LENGTH_SHORT).show();
			pois = new ArrayList<PoiInfo>();
		}
		activity.showResults(pois);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult result) {
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}
}
