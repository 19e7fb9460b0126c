package com.pelrovo.core.utils

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.location.provider.ProviderProperties
import android.os.SystemClock

/**
 * check, appandToGet and checkRes live in the native library andsec, which CoreApplication loads.
 * The LM calls keep the gps test provider of LocationManager: init adds it, refresh pushes a
 * point, cancel removes it.
 */
object SecUtils {
    external fun check(activity: Activity)

    external fun appandToGet(context: Context, params: String): String

    external fun checkRes(context: Context, res: String, isSecurity: Boolean): String

    private fun manager(context: Context) = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun initLM(context: Context, location: Location) {
        val manager = manager(context)
        // Throws when this app is not the selected mock location app.
        manager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true, true, true,
            ProviderProperties.POWER_USAGE_LOW, ProviderProperties.ACCURACY_FINE)
        manager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true)
        refreshLM(context, location)
    }

    fun refreshLM(context: Context, location: Location): Location {
        val loc = Location(location)
        loc.provider = LocationManager.GPS_PROVIDER
        if (!loc.hasAccuracy()) loc.accuracy = 5f
        loc.time = System.currentTimeMillis()
        loc.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        manager(context).setTestProviderLocation(LocationManager.GPS_PROVIDER, loc)
        return loc
    }

    fun cancelLM(context: Context) {
        try {
            manager(context).removeTestProvider(LocationManager.GPS_PROVIDER)
        } catch (e: IllegalArgumentException) {
            // no test provider was added
        }
    }
}
