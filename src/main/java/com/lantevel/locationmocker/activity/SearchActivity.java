/*
 * Searches for a place and hands its coordinates back to the caller. The city and keyword fields
 * choose one of three searches: a POI search within a city, a POI search near the center passed in
 * the intent, or a geocode of the city name. Answers arrive through listener objects built with
 * this activity, which show the data via showResults. Picking a row reaches returnResult through
 * deliverResult, which sets result code 1 with the latitude and longitude. onCreate must run
 * first, because it creates poiSearch, geoCoder and center.
 */
package com.lantevel.locationmocker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lantevel.locationmocker.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {
	
	EditText cityEdit;
	EditText keywordEdit;
	/**
	 * Starts as an empty list and is replaced on each showResults call.
	 */
	List results;
	private ListView resultList;
	
	private PoiSearch poiSearch;
	private GeoCoder geoCoder;
	
	/**
	 * Built from the intent extras and used as the origin of the nearby search.
	 */
	private LatLng center;
	
	/**
	 * 隐藏输入法键盘.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each field is hidden by its own window token, whichever of the two holds focus.
		imm.hideSoftInputFromWindow(cityEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
	}
	
	/**
	 * 返回查找结果
	 */
	private void returnResult(LatLng result) {
		Log.e("", "hkgjfuyf");
		// Only sets the result and does not finish, so the activity stays open until it is closed
		// elsewhere.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("key_result_center_lat", result.latitude);
		intent.putExtra("key_result_center_lng", result.longitude);
		setResult(1, intent);
	}
	
	// Lets the result list listener hand a chosen location back to the caller.
	static void deliverResult(SearchActivity activity, LatLng result) {
		activity.returnResult(result);
	}
	
	/**
	 * 执行POI搜索操作.
	 * @param city 搜索城市名
	 * @param keyword 关键字，为空时在城市内进行地址搜索
	 */
	public void searchPoi(String city, String keyword) {
		Log.e("search", "city:" + city + "    key:" + keyword);
		
		// The three tests cannot both be true, so at most one search runs. When both texts are
		// empty, nothing runs.
		if(!city.equals("") && !keyword.equals("")) {
			PoiCitySearchOption sOption = new PoiCitySearchOption()
				.city(city)
				.keyword(keyword)
				.pageCapacity(50)
				.pageNum(0);
			poiSearch.searchInCity(sOption);
		}
		
		if(city.equals("") && !keyword.equals("")) {
			PoiNearbySearchOption sOption = new PoiNearbySearchOption()
				.keyword(keyword)
				.radius(5000)
				.pageCapacity(50)
				.pageNum(0)
				.location(center);
			poiSearch.searchNearby(sOption);
		}
		
		if(!city.equals("") && keyword.equals("")) {
			// The city name is also the address, e.g. city "X" geocodes "X" in "X" to find the
			// city's own point.
			GeoCodeOption gOption = new GeoCodeOption().city(city).address(city);
			geoCoder.geocode(gOption);
		}
	}
	
	/**
	 * 显示POI搜索结果.
	 * @param results ListView要显示的数据列表
	 */
	public void showResults(List results) {
		this.results = results;
		// A new adapter and item listener are installed on each call, so the list always shows the
		// latest results.
		ResultAdapter adapter = new ResultAdapter(this);
		resultList.setAdapter(adapter);
		resultList.setDivider(null);
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		
		double centerLat = getIntent().getDoubleExtra("key_center_lat", 0.0);
		double centerLng = getIntent().getDoubleExtra("key_center_lng", 0.0);
		// A coordinate of exactly 0.0 on either axis counts as missing. For example, lat 0.0 with
		// lng 116.4 finishes the activity.
		if(centerLat == 0.0 || centerLng == 0.0) {
			finish();
		}
		center = new LatLng(centerLat, centerLng);
		
		cityEdit = (EditText)findViewById(R.id.search_city_textbox);
		keywordEdit = (EditText)findViewById(R.id.search_key_textbox);
		
		ImageView clearView = (ImageView)findViewById(R.id.search_key_clear_img);
		clearView.setOnClickListener(new ClearClickListener(this));
		
		results = new ArrayList();
		resultList = (ListView)findViewById(R.id.search_result_list);
		
		findViewById(R.id.search_key_img).setOnClickListener(new SearchClickListener(this));

		//百度POI搜索相关
		poiSearch = PoiSearch.newInstance();
		// Listeners are registered here, before any search can start, so every callback reaches
		// this activity.
		poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener(this));
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoResultListener(this));
	}
	
}
