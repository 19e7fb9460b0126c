/*
 * Reverse geocoding callback: when a coordinate resolves to an address, its city name goes to
 * MapSearchHelper.searchInCity with the stored key and mCityInfo.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class CityGeoCodeListener(var key: String, var mCityInfo: PoiInfo?) : OnGetGeoCoderResultListener {
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {

    }

    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        // Any error, null result or missing address detail ends the request here, so no city
        // search follows.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.addressDetail != null) {
            val city = result.addressDetail.city
            MapSearchHelper.searchInCity(key, city, mCityInfo)
        }
    }

}
