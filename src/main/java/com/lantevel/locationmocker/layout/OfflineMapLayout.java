/*
 * Lists the Baidu offline map cities as an expandable list, with child cities grouped under their
 * parent record, and lets the user start downloads. The constructor registers this object as the
 * MKOfflineMap listener, and init fetches the city list once and attaches the adapter.
 * initItemView builds each row and uses the city's update info to choose the name colour and
 * whether the finish icon, the progress text or the download button shows. Download callbacks call
 * notifyDataSetChanged, and because rows are inflated fresh each time, progress is redrawn on each
 * event.
 */
package com.lantevel.locationmocker.layout;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.lantevel.locationmocker.R;

import java.util.List;

/**
 * 离线地图管理
 * 
 */
public class OfflineMapLayout extends BaseLayout implements MKOfflineMapListener {
	/**
	 * One instance is shared by the adapter, the row builder, the download listener and the state
	 * callback.
	 */
	private MKOfflineMap mkOfflineMap = new MKOfflineMap();
	private ExpandableListView offlineMapList;
	private MyBaseExpandableListAdapter expandableListAdapter;
	private List<MKOLSearchRecord> searchRecordList;
	
	public OfflineMapLayout(Activity context) {
		super(context);
		// Because the listener is registered here, callbacks can arrive before init has built the
		// adapter.
		mkOfflineMap.init(this);
	}

	@Override
	public View init() {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.offline_map_layout, null);
		offlineMapList = (ExpandableListView) layout
				.findViewById(R.id.offline_map_list);
		// The list is fetched only here, and updateState does nothing, so the groups stay fixed
		// after init.
		searchRecordList = mkOfflineMap.getOfflineCityList();
		expandableListAdapter = new MyBaseExpandableListAdapter();
		offlineMapList.setAdapter(expandableListAdapter);
		return layout;
	}

	@Override
	public void updateState() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
			// For download updates the state value is passed as the id to getUpdateInfo, and only
			// this case logs the city name, ratio and status.
			MKOLUpdateElement update = mkOfflineMap.getUpdateInfo(state);
			Log.e("", "" + update.cityName + "," + update.ratio + ","
					+ update.status);
		}
			break;
		default:
			break;
		}
		// The adapter is null until init runs, since callbacks can start as soon as the
		// constructor registers the listener.
		if (expandableListAdapter != null) {
			expandableListAdapter.notifyDataSetChanged();
		}
	}

	class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return searchRecordList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A record with null childCities counts as having no children.
			return searchRecordList.get(groupPosition).childCities != null ? searchRecordList
					.get(groupPosition).childCities.size()
					: 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return searchRecordList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return searchRecordList.get(groupPosition).childCities != null ? searchRecordList
					.get(groupPosition).childCities.get(childPosition) : null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Group ids are city ids, and hasStableIds returns false, so the list does not rely on
			// these ids staying the same across changes.
			return searchRecordList.get(groupPosition).cityID;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return searchRecordList.get(groupPosition).childCities != null ? searchRecordList
					.get(groupPosition).childCities.get(childPosition).cityID : 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			// convertView is ignored and a new row is inflated on every call, so the status read
			// in initItemView is always current.
			return initItemView(searchRecordList.get(groupPosition));
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The list asks for child views only when getChildrenCount is above zero, so
			// childCities is non-null here.
			View layout = initItemView(searchRecordList.get(groupPosition).childCities
					.get(childPosition));
			// child_front is made visible only on child rows, which sets them apart from group
			// rows.
			layout.findViewById(R.id.child_front).setVisibility(View.VISIBLE);
			return layout;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	/**
	 * Inflates one row for a record and sets the city name and which status widgets show.
	 */
	private View initItemView(MKOLSearchRecord searchRecord) {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.offline_map_item, null);
		TextView cityName = (TextView) layout.findViewById(R.id.city_name);
		cityName.setText(searchRecord.cityName);
		cityName.setTextColor(Color.BLACK);
		TextView downloadRatio = (TextView) layout
				.findViewById(R.id.download_ratio);
		ImageView downloadBtn = (ImageView) layout
				.findViewById(R.id.download_b);
		ImageView finishIcon = (ImageView) layout.findViewById(R.id.finish_icon);
		// A record with at least one child city acts as a header with all three status widgets
		// hidden, so a parent cannot be downloaded directly.
		if (searchRecord.childCities != null && searchRecord.childCities.size() > 0){
			finishIcon.setVisibility(View.GONE);
			downloadBtn.setVisibility(View.GONE);
			downloadRatio.setVisibility(View.GONE);
		}else{
			MKOLUpdateElement updateElement = mkOfflineMap.getUpdateInfo(searchRecord.cityID);
			if (updateElement != null){
				// Status 4 grays the name and shows only the finish icon. Status 1 shows only the
				// ratio, so a ratio of 42 reads "42%". Any other status changes no visibility and
				// keeps the layout's defaults.
				if (updateElement.status == 4){
					cityName.setTextColor(Color.GRAY);
					finishIcon.setVisibility(View.VISIBLE);
					downloadBtn.setVisibility(View.GONE);
					downloadRatio.setVisibility(View.GONE);
				}else if (updateElement.status == 1){
					finishIcon.setVisibility(View.GONE);
					downloadBtn.setVisibility(View.GONE);
					downloadRatio.setVisibility(View.VISIBLE);
					downloadRatio.setText(updateElement.ratio+"%");
				}
			}else{
				// With no update info for the city, only the download button shows, wired to start
				// that city.
				finishIcon.setVisibility(View.GONE);
				downloadBtn.setVisibility(View.VISIBLE);
				downloadRatio.setVisibility(View.GONE);
				downloadBtn.setOnClickListener(new ItemClickListener(searchRecord));
			}
		}
		return layout;
	}

	/**
	 * Holds the record so the button starts the download for its own city id, and progress then
	 * comes back through onGetOfflineMapState.
	 */
	class ItemClickListener implements OnClickListener{
		private MKOLSearchRecord searchRecord;
		
		public ItemClickListener(MKOLSearchRecord searchRecord){
			this.searchRecord = searchRecord;
		}
		
		@Override
		public void onClick(View view) {
			mkOfflineMap.start(searchRecord.cityID);
		}
	}
}
