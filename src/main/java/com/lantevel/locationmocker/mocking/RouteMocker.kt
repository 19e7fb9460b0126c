package com.lantevel.locationmocker.mocking

import android.content.Context
import android.location.Location
import android.os.SystemClock

/**
 * Mocks a timed GPS track: each tick pushes the last point whose time offset (ms from the start)
 * has been reached, and the end point once the track is done.
 */
class RouteMocker(context: Context, private val track: ArrayList<Location>) : BaseMocker(context) {
    private var startTime = 0L

    override fun getStartMockLocation(): Location {
        startTime = SystemClock.elapsedRealtime()
        return Location(track[0])
    }

    override fun getNextMockLocation(): Location {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        return Location(track.lastOrNull { it.time <= elapsed } ?: track[0])
    }
}
