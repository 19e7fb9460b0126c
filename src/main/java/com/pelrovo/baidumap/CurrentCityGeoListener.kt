/*
 * Forward geocoding callback that wraps the geocoded location of city in a PoiInfo and reports it,
 * with key and loc, to MapSearchHelper.getCurrentCity.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

/**
 * 获取当前城市的监听器
 */
class CurrentCityGeoListener(var key: String, var city:String, var loc: LatLng) : OnGetGeoCoderResultListener {
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        //正地理编码
        var info:PoiInfo? = null
        // Only a successful result whose level is "城市" builds info; in every other case
        // getCurrentCity still runs, with null info.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.location != null && "城市" == result.level) {
            info = PoiInfo()
            info.location = result.location
            info.name = city
            // The address just repeats the city name.
            info.address = info.name
        }
        MapSearchHelper.getCurrentCity(key, loc, info)
    }

    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        //反地理编码
    }

}
