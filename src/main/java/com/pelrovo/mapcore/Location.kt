package com.pelrovo.mapcore

import android.location.LocationManager
import com.baidu.mapapi.model.LatLng
import com.pelrovo.baidumap.BaiduMapHelper
import java.io.Serializable

/**
 * A point of the Compose map screen. type 1: map coordinates, as the map reports a tap; otherwise
 * GPS coordinates, as typed in or kept in favourites.
 */
class Location(val latitude: Double, val longitude: Double, val type: Int = 0) : Serializable {

    constructor(gps: android.location.Location) : this(gps.latitude, gps.longitude)

    fun toLatLng(): LatLng =
        if (type == 1) LatLng(latitude, longitude) else BaiduMapHelper.gps2baidu(toGPS())

    fun toGPS(): android.location.Location =
        if (type == 1) BaiduMapHelper.baidu2gps(LatLng(latitude, longitude))
        else android.location.Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
        }
}
