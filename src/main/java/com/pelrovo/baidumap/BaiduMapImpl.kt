/*
 * Connects the Baidu map SDK to the shared map-provider contract: it initializes the SDK with
 * privacy consent and a key, and returns Baidu layouts for the live map and the offline map.
 */
package com.pelrovo.baidumap

import android.app.Application
import androidx.compose.runtime.Composable
import com.baidu.mapapi.SDKInitializer
import com.pelrovo.mapcore.MapLayoutProvider
import com.pelrovo.mapcore.BaseMapLayout

class BaiduMapImpl : MapLayoutProvider {

    override fun supportsPrivacy(): Boolean {
        return true
    }

    override fun initSdk(context: Application, apiKey: String) {
        // Privacy consent is always set to true here, before the key is set and before the SDK is
        // initialized.
        SDKInitializer.setAgreePrivacy(context, true)
        SDKInitializer.setApiKey(apiKey)
        SDKInitializer.initialize(context)
    }

    override fun createMapLayout(): BaseMapLayout {
        return BaiduMapLayout()
    }

    @Composable
    override fun OfflineMapLayout() {
        BaiduOfflineMapLayout().OfflineMap()
    }
}
