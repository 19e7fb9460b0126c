/*
 * POI search callback that always forwards onGetPoiResult to MapSearchHelper.dealSearchResult,
 * passing the stored cityInfo and type through unchanged. The detail and indoor callbacks do
 * nothing.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult

/**
 * poi搜索监听
 */
class PoiSearchListener(var cityInfo: PoiInfo?,var type:Int) : OnGetPoiSearchResultListener {
    override fun onGetPoiResult(result: PoiResult?) {
        //获取POI检索结果
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.allPoi != null) {
            MapSearchHelper.dealSearchResult(cityInfo, result.allPoi,type)
        } else {
            MapSearchHelper.dealSearchResult(cityInfo, mutableListOf(),type)
        }
    }

    override fun onGetPoiDetailResult(result: PoiDetailResult?) {
        //	获取Place详情页检索结果
    }

    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
        //获取Place详情页检索结果
    }

    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
        //	获取室内检索结果
    }

}
