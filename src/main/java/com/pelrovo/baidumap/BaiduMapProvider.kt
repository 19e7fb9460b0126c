/*
 * Plugs the Baidu map and offline-map fragments into the shared MapFragmentProvider contract.
 */
package com.pelrovo.baidumap

import android.app.Application
import androidx.fragment.app.Fragment
import com.baidu.mapapi.SDKInitializer
import com.pelrovo.mapcore.BaseMapFragment
import com.pelrovo.mapcore.MapFragmentProvider

class BaiduMapProvider : MapFragmentProvider{
    override fun getMapFragment(): BaseMapFragment {
       return BaiduMapFragment()
    }

    override fun getOfflineMapFragment(): Fragment {
        return BaiduOfflineMapFragment()
    }

    /**
     * Initializes the Baidu map SDK with the application context.
     */
    override fun init(context: Application) {
        SDKInitializer.initialize(context)
    }
}
