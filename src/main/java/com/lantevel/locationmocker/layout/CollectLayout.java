/*
 * Shows saved places as a list where each row has a name, the longitude and latitude, and a delete
 * button. init inflates the page, loads stored CollectModel rows into collectModelList and binds
 * CollectAdapter to that field. updateState reloads the list and redraws it. Tapping a row passes
 * the point to MainActivity. Deleting removes the record from storage first and then from the
 * in-memory list. init must run before updateState, because the adapter is created there.
 */
package com.lantevel.locationmocker.layout;

import android.app.Activity;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevel.locationmocker.R;
import com.lantevel.locationmocker.activity.MainActivity;
import com.pelrovo.baidumap.BaiduMapHelper;
import com.pelrovo.core.dialog.BaseDialog;
import com.pelrovo.mapcore.db.CollectModel;

import java.util.ArrayList;
import java.util.List;

public class CollectLayout extends BaseLayout {
	private List<CollectModel> collectModelList = new ArrayList<CollectModel>();
	private ListView collect_list;
	private CollectAdapter collectAdapter;
	private MainActivity mainActivity;
	private BaseDialog deleteDialog;
	/**
	 * Longitude comes first, so longitude 116.4 and latitude 39.9 format as "经度:116.4
	 * 纬度:39.9".
	 */
	private static String LNG_LAT_STR = "经度:%s     纬度:%s";

	public CollectLayout(Activity context) {
		super(context);
		// The cast requires the hosting Activity to be MainActivity, which is used for page
		// switching, map centering and the fragment manager that shows the delete dialog.
		this.mainActivity = (MainActivity) context;
	}

	@Override
	public View init() {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.collect_layout, null);
		collect_list = (ListView) layout.findViewById(R.id.collect_list);
		// Loading before the adapter is attached lets the first getCount already see the stored
		// rows.
		loadList();
		collectAdapter = new CollectAdapter();
		collect_list.setAdapter(collectAdapter);
		collect_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final CollectModel collectModel = collectModelList.get(position);
				// Switches to page 0 first, then centers the map on the saved point, which is GPS:
				// the map takes map coordinates.
				mainActivity.toPage(0);
				Location gps = new Location("gps");
				gps.setLatitude(collectModel.getLatitude());
				gps.setLongitude(collectModel.getLongitude());
				mainActivity.updataCenter(BaiduMapHelper.INSTANCE.gps2baidu(gps));
			}
		});
		return layout;
	}

	@Override
	public void updateState() {
		loadList();
		// loadList swaps in a new list object, and the adapter reads the field on every call, so
		// it picks up the replacement.
		collectAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces collectModelList with a copy of the stored list. When storage returns null or
	 * throws, the previous contents stay, so the page keeps its old rows instead of going empty.
	 */
	private void loadList() {
		try {
			List<CollectModel> list = CollectModel.Companion.getList();
			if (list != null) {
				collectModelList = new ArrayList<CollectModel>(list);
			}
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}

	@Override
	public void onClick(View v) {

	}

	class CollectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return collectModelList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the CollectModel, so code that needs the record reads
			// collectModelList directly, as the item click does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			// A row view is inflated only when none is recycled, and the ViewHolder kept in its
			// tag spares repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.collect_item, null);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.collect_name);
				viewHolder.lng_lat = (TextView) convertView
						.findViewById(R.id.collect_lng_lat);
				viewHolder.delete = (ImageView) convertView
						.findViewById(R.id.collect_delete_b);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final CollectModel collectModel = collectModelList.get(position);
			viewHolder.name.setText(collectModel.getName());
			String lng_lat_str = String.format(LNG_LAT_STR,
					collectModel.getLongitude(), collectModel.getLatitude());
			viewHolder.lng_lat.setText(lng_lat_str);
			// The listener is set again on every bind, so a recycled row's delete button refers to
			// the model now shown in that row.
			viewHolder.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is kept in deleteDialog so the confirm callback can dismiss it.
					deleteDialog = new BaseDialog.Builder().setMsg("确定删除该条地址？")
							.setNegativeBtn("取消", null)
							.setPositiveBtn("确定", new BaseDialog.ClickListener() {
								@Override
								public void onClick(View v, androidx.fragment.app.DialogFragment dialog, int btnId) {
									// The storage delete runs first, and the row is removed and
									// redrawn only if it succeeds, so a failure leaves the row
									// visible. The dialog closes in both cases.
									try {
										collectModel.delete();
										Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG)
												.show();
										collectModelList.remove(collectModel);
										CollectAdapter.this
												.notifyDataSetChanged();
									} catch (Exception e) {
										Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG)
												.show();
										Log.e("", "", e);
									}
									deleteDialog.dismiss();
								}
							}).create();
					deleteDialog.show(mainActivity.getSupportFragmentManager(), null);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView lng_lat;
			ImageView delete;
		}
	}
}
