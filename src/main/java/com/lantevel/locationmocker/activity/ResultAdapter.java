/*
 * Backs SearchActivity's result list by reading activity.results on every call instead of keeping
 * a copy, so the rows follow whatever that list holds when the view asks. Rows reuse convertView
 * when one is given, and ids are just positions.
 */
package com.lantevel.locationmocker.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lantevel.locationmocker.R;

/** SearchActivity's result rows: each place's name and address. */
class ResultAdapter extends BaseAdapter {
	private final SearchActivity activity;

	ResultAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with the parent but attachToRoot false gives the row the list's layout params
		// without adding it; the ListView adds it itself.
		View v = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.search_result_item, parent, false);
		PoiInfo poi = (PoiInfo) getItem(position);
		((TextView) v.findViewById(R.id.item_title)).setText(poi.name);
		((TextView) v.findViewById(R.id.item_content)).setText(poi.address);
		return v;
	}
}
