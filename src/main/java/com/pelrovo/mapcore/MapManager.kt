/*
 * Holds process-wide map settings, favorites and live map screen references for the map module.
 * init picks mapImpl from the stored map type, initializes it and the database, and stores the
 * enabled-mode bitmask. Favorites land in mFavoriteList, read from local CollectModel storage or
 * fetched from the server depending on favoriteOnline. Location updates go to whichever map screen
 * references still hold a screen.
 */
package com.pelrovo.mapcore

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.HostConfig
import app.config.SimpleHttpRequest
import com.pelrovo.baidumap.BaiduMapProvider
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.mapcore.db.DatabaseHelper
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.toast
import java.lang.ref.SoftReference
import org.json.JSONObject

object MapManager {

    /**
     * One preferences file holds both the chosen map type and the mode bitmask written by init.
     */
    const val PREFERENCE_NAME = "map_module"
    const val PREFERENCE_MAP_TYPE = "mapType"
    const val PREFERENCE_MODE_SWITCHS = "modeSwitch"

    const val REQUEST_CODE_FAVORITE = 1

    const val TYPE_SEARCH_IN_CITY = 0x000
    const val TYPE_SEARCH_NEARBY = 0x001

    /**
     * Each mode is its own bit, so modes can be OR-ed into one mask that ModeSwitch.initMode tests
     * bit by bit.
     */
    const val MODE_SINGLE_POINT = 0x0001
    const val MODE_WALK = 0x0002
    const val MODE_BIKE = 0x0004
    const val MODE_MOTOR = 0x0008
    const val MODE_DRIVE = 0x0010
    const val MODE_CUSTOMIZE = 0x0020
    /**
     * All six bits: 0x01+0x02+0x04+0x08+0x10+0x20 = 0x3F.
     */
    const val MODE_ALL = MODE_SINGLE_POINT or MODE_WALK or MODE_BIKE or MODE_MOTOR or MODE_DRIVE or MODE_CUSTOMIZE

    /**
     * Also the default when no map type is stored, so a fresh install resolves to the Baidu
     * provider in init.
     */
    const val MAP_BAIDU = 0x000

    /**
     * The start* methods launch whatever class is held here at call time.
     */
    var offlineMapClass: Class<out FragmentActivity> = OfflineMapActivity::class.java
    var favoriteActivityClass: Class<out FragmentActivity> = FavoriteActivity::class.java
    var mapImpl: MapFragmentProvider = BaiduMapProvider()
    /**
     * False by default, so favorites come from local storage until setFavoriteOnline(true).
     */
    private var favoriteOnline = false

    /**
     * The local path replaces this object, while the server path clears and refills the same one.
     */
    var mFavoriteList = arrayListOf<CollectModel>()

    private fun loadFavorites(callback: (() -> Unit)?) {
        // This swaps in a new list object, so earlier holders of mFavoriteList keep the old one.
        mFavoriteList = ArrayList(CollectModel.getList() ?: listOf())
        // Runs synchronously on the caller's thread; a null list from getList gives an empty
        // favorite list.
        callback?.invoke()
    }

    private fun fetchFavorites(context: Context, isAll: Boolean, callback: (() -> Unit)?) {
        // isAll selects the getAll endpoint, otherwise getAllNew; the only parameter sent is the
        // device UUID.
        val path =
            "${HostConfig.customHost}/favorite/location/${if (isAll) "getAll" else "getAllNew"}"
        val params = "uuid=${DeviceInfo.getUUID(context)}"
        SimpleHttpRequest.getWithSecurity(context, path, params, { json ->
            JSONObject(json).optJSONArray("data").let {
                if (it == null) {
                    context.toast("获取数据失败！")
                } else {
                    mFavoriteList.run {
                        // Clearing happens only on success, so a failed response leaves the
                        // previous entries in place.
                        clear()
                        for (i in 0 until it.length()) {
                            this.add(CollectModel(it.optJSONObject(i)))
                        }
                    }
                    callback?.invoke()
                }
            }
        })
    }

    /**
     * Online this asks for getAllNew and offline it reads local storage; getAllPointFavorite
     * differs only in using getAll online.
     */
    fun getAllFavorite(context: Context, callback: (() -> Unit)?) {
        if (favoriteOnline) {
            fetchFavorites(context, isAll = false, callback)
        } else {
            loadFavorites(callback)
        }
    }

    fun getAllPointFavorite(context: Context, callback: (() -> Unit)?) {
        if (favoriteOnline) {
            fetchFavorites(context, isAll = true, callback)
        } else {
            loadFavorites(callback)
        }
    }

    fun init(context: Application, modeSwitch: Int = MODE_SINGLE_POINT) {
        val type = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(
            PREFERENCE_MAP_TYPE, MAP_BAIDU
        )
        // Any other stored value keeps the current mapImpl, which is still initialized below.
        if (type == MAP_BAIDU) {
            mapImpl = BaiduMapProvider()
        }
        mapImpl.init(context)
        DatabaseHelper.init(context)
        // Overwritten on every init; leaving out modeSwitch stores MODE_SINGLE_POINT (0x0001)
        // alone.
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putInt(PREFERENCE_MODE_SWITCHS, modeSwitch).apply()
    }

    fun isFavoriteOnline(): Boolean {
        return favoriteOnline
    }

    fun setFavoriteOnline(isOnline: Boolean) {
        favoriteOnline = isOnline
    }

    /**
     * The fragment can still be collected; get() then returns null and updates to it are skipped.
     */
    var mapFragment: SoftReference<BaseMapFragment>? = null

    fun refreshCurrentLocation(location: Location) {
        // Nothing is posted when the fragment is gone or detached. The reference is read again
        // inside the runnable because it may be cleared before the UI thread runs it.
        mapFragment?.get()?.activity?.runOnUiThread {
            mapFragment?.get()?.refreshCurrentLocation(location)
        }
        // the Compose screen, when it is the one on show
        mapLayout?.get()?.refreshCurrentLocation(com.pelrovo.mapcore.Location(location))
    }

    /**
     * Opens FavoriteDialog with the route type and points under the intent.key.* argument keys,
     * with no fragment tag.
     */
    fun savePath(activity: FragmentActivity, path: ArrayList<Location>, type: Int) {
        FavoriteDialog().run {
            arguments = Bundle().also {
                it.putInt("intent.key.type", type)
                it.putParcelableArrayList("intent.key.location", path)
            }
            show(activity.supportFragmentManager, null)
        }
    }

    fun startFavoriteActivity(context: Context) {
        context.startActivity(Intent(context, favoriteActivityClass))
    }

    fun startFavoriteActivityForResult(fragment: Fragment) {
        // The result comes back to this fragment's onActivityResult under REQUEST_CODE_FAVORITE.
        fragment.startActivityForResult(Intent(fragment.activity, favoriteActivityClass), REQUEST_CODE_FAVORITE)
    }

    fun startOfflineMap(context: Context) {
        context.startActivity(Intent(context, offlineMapClass))
    }

}
