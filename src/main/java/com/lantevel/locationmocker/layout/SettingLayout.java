/*
 * Settings page with checkboxes that open system screens and buttons for the update check and the
 * about page. init inflates the layout, stores five views and sends all their clicks to onClick,
 * which compares the clicked view with each field. updateState draws the GPS, network-location and
 * mock-location checkboxes from MyLocationManager and needs init to have run first. The checkboxes
 * only show the state, and changing it is left to the system screens they open.
 */
package com.lantevel.locationmocker.layout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lantevel.locationmocker.MyLocationManager;
import com.lantevel.locationmocker.R;
import com.pelrovo.core.activity.AboutActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

/**
 * 这里设置与手机设置相关的选项
 * 
 */
public class SettingLayout extends BaseLayout {
	private ImageView gps_b;
	private ImageView net_b;
	private ImageView mock_b;
	private View update_b;
	private View about_b;

	public SettingLayout(Activity context) {
		super(context);
	}

	@Override
	public View init() {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.setting_layout, null);
		gps_b = (ImageView) layout.findViewById(R.id.gps_b);
		gps_b.setOnClickListener(this);
		net_b = (ImageView) layout.findViewById(R.id.net_b);
		net_b.setOnClickListener(this);
		mock_b = (ImageView) layout.findViewById(R.id.mock_b);
		mock_b.setOnClickListener(this);
		update_b = layout.findViewById(R.id.update_b);
		update_b.setOnClickListener(this);
		about_b = layout.findViewById(R.id.about_b);
		about_b.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// GPS and network location open the same system screen.
		if (v.equals(gps_b) || v.equals(net_b)) {
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			context.startActivity(intent);
		} else if (v.equals(mock_b)) {
			// This targets the developer settings screen by explicit component. If the device
			// lacks it, the user is told to open it by hand.
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.DevelopmentSettings");
			Intent intent = new Intent();
			intent.setComponent(comp);
			intent.setAction("android.intent.action.View");
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "打开开发者选项失败，请在系统设置中手动开启模拟定位", Toast.LENGTH_LONG).show();
			}
		}else if (v.equals(update_b)){
			// Debug logging is turned on, the update slot is set, and the check runs on any
			// network, not only Wi-Fi.
			UpdateConfig.setDebug(true);
			UmengUpdateAgent.setSlotId("YOUR_UMENG_SLOT_ID");
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(context);
		}else if (v.equals(about_b)){
			Intent intent = new Intent(context,AboutActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void updateState() {
		// Relies on init having set the three image fields. Each state is read from
		// MyLocationManager separately.
		if (MyLocationManager.getInstance(context).isGpsOn()) {
			gps_b.setImageResource(R.drawable.checkbox_on);
		} else {
			gps_b.setImageResource(R.drawable.checkbox_off);
		}
		if (MyLocationManager.getInstance(context).isNetLocOn()) {
			net_b.setImageResource(R.drawable.checkbox_on);
		} else {
			net_b.setImageResource(R.drawable.checkbox_off);
		}
		if (MyLocationManager.getInstance(context).isMockGpsOn()){
			mock_b.setImageResource(R.drawable.checkbox_on);
		}else{
			mock_b.setImageResource(R.drawable.checkbox_off);
		}
	}
}
