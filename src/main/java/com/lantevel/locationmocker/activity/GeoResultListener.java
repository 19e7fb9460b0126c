/*
 * Receives geocode results for SearchActivity. Only the forward result, a location found for a
 * name, has any effect.
 */
package com.lantevel.locationmocker.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/** A city found by name is handed back to the caller and the search screen closes. */
class GeoResultListener implements OnGetGeoCoderResultListener {
	private final SearchActivity activity;

	GeoResultListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// All three must hold: a result, no error code and a location. A null result or any error
		// code falls through to the toast.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null) {
			SearchActivity.deliverResult(activity, result.getLocation());
			activity.finish();
		} else {
			Toast.makeText(activity, "没有找到该城市", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reverse geocode results are ignored.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
