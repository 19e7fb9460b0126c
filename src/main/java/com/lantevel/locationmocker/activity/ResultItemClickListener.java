package com.lantevel.locationmocker.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

/** A tapped place with a location is handed back to the caller and the search screen closes. */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchActivity activity;

	ResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiInfo poi = (PoiInfo) activity.results.get(position);
		if (poi.location != null) {
			SearchActivity.deliverResult(activity, poi.location);
			activity.finish();
		}
	}
}
