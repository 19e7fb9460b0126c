package com.lantevel.locationmocker.mocking

import android.content.Context
import android.location.Location

class FixedLocationMocker(context: Context, private var location: Location):BaseMocker(context) {

    /**
     * Fills in gps-like fields on the stored location and returns a copy, so callers can change
     * the copy without touching the stored location.
     */
    override fun getStartMockLocation(): Location {
        location.altitude = 120.0
        location.speed = 1.0f
        location.accuracy = 5.0f
        location.provider = "gps"
        return Location(location)
    }

    /**
     * Returns the stored location itself, not a copy, so the rocker's nudges carry into later ticks.
     */
    override fun getNextMockLocation(): Location {
        return location
    }
}
