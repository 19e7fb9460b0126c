/*
 * Configures the app once at startup, before any activity uses these settings. It initializes the
 * map layer in its all-modes setting and points library hooks at this app's favorite, offline-map,
 * main and web activity classes. It then creates the shared WeChat helper and hands it to the ad
 * manager. Last, it registers a provider that gives each BaseActivity a BannerAdDelegate as its
 * activity helper.
 */
package com.lantevel.locationmocker

import app.core.AppManager
import app.core.CoreApplication
import app.activity.ActivityHelperService
import app.activity.ServiceRegistry
import app.config.HostConfig
import app.log.AppLogger
import com.pelrovo.core.activity.ActivityHelper
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.utils.WebConfig
import com.pelrovo.mapcore.MapManager
import com.lantevel.locationmocker.activity.BannerAdDelegate
import com.pelrovo.mapcore.FavoriteActivity
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.activity.OfflineMapActivity
import com.lantevel.locationmocker.activity.WebActivity

class App : CoreApplication() {

    companion object {
        /**
         * Null until onCreate assigns it. Other code reaches the one helper instance through this
         * field.
         */
        var wxOpenApi: WxShareHelper? = null
    }

    override fun onCreate() {
        super.onCreate()
        setAppName("LocationMocker")
        AppLogger.isdebug = false
        MapManager.init(this, MapManager.MODE_ALL)
        MapManager.favoriteActivityClass = FavoriteActivity::class.java
        MapManager.offlineMapClass = OfflineMapActivity::class.java
        AppManager.defaultMainActivity = MainActivity::class.java
        WebConfig.defaultWebClass = WebActivity::class.java
        // The id string is passed unchanged to both WXAPIFactory.createWXAPI and registerApp
        // inside WxShareHelper.
        wxOpenApi = WxShareHelper(this, "YOUR_WX_APP_ID")
        // The share helper must exist first because AdManager receives it. The ad list is queried
        // from the main host plus a fixed path.
        AdManager.init(this, HostConfig.mainHost + "/manage_mob_ad/queryMobAds", wxOpenApi)

        // Registered under the literal name "ActivityHelperService". The provider builds a new
        // BannerAdDelegate on every call rather than sharing one.
        ServiceRegistry.registerService("ActivityHelperService", ActivityHelperProvider())
    }

    private class ActivityHelperProvider : ActivityHelperService {
        override fun getActivityHelper(activity: BaseActivity): ActivityHelper {
            return BannerAdDelegate(activity)
        }
    }

}
