/*
 * Wraps one Baidu map to center it, drop icon markers on it and convert points between Baidu and
 * GPS coordinates. Every map call is skipped when the map given to the constructor is null, while
 * the two conversions never touch the map.
 */
package com.lantevel.locationmocker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class MyBaiduMapManager {

	//百度地图对象
	private BaiduMap baiduMap;

	public MyBaiduMapManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}
	
	//初始化地图
	public void initMapView(LatLng centerP, int zoom) {
		// zoom goes straight to newLatLngZoom as the map zoom level.
		if(baiduMap != null) baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centerP, zoom));
	}
	
	//将指定位置标记在地图上
	public void updateLocation(double latitude, double longitude, int loc_int) {
		LatLng centerP = new LatLng(latitude, longitude);
		OverlayOptions overlay = new MarkerOptions().position(centerP).
				icon(BitmapDescriptorFactory.fromResource(loc_int));
		// Each call adds another overlay and none are removed, so repeated calls leave every
		// earlier marker in place.
		if(baiduMap != null) baiduMap.addOverlay(overlay);
	}
	
	//将地图中心标记
	public void updateLocationForCenter(int loc_int) {
		if(baiduMap != null) {
			// The marker lands on the current camera target, wherever the user last panned.
			LatLng centerP = baiduMap.getMapStatus().target;
			OverlayOptions overlay = new MarkerOptions().position(centerP).
					icon(BitmapDescriptorFactory.fromResource(loc_int));
			baiduMap.addOverlay(overlay);
		}
	}
	
	//百度坐标转为GPS坐标
	public LatLng baiduP_to_gpsP(LatLng p) {
		double baiduLat = p.latitude;
		double baiduLng = p.longitude;
		// The SDK converts only toward Baidu, so the Baidu point is fed in as if it were GPS; if
		// that shifts a point p to p+d, the result below is 2p-(p+d) = p-d.
		CoordinateConverter conv = new CoordinateConverter();
		conv.coord(p);
		conv.from(CoordinateConverter.CoordType.GPS);
		LatLng cp = conv.convert();
		double lat = cp.latitude;
		double lng = cp.longitude;
		// approximate inverse: mirror the forward conversion offset
		lat = baiduLat * 2 - lat;
		lng = baiduLng * 2 - lng;
		return new LatLng(lat, lng);
	}
	
	//GPS坐标转为百度坐标
		public LatLng gpsP_to_baiduP(LatLng gpsP){
			CoordinateConverter conv = new CoordinateConverter();
			conv.coord(gpsP);
			conv.from(CoordinateConverter.CoordType.GPS);
			// The result is in the Baidu coordinate system the map draws in.
			return conv.convert();
		}
	
}
