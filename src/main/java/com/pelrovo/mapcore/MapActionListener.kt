/*
 * Callbacks a map screen uses to report a picked point, a picked route or a menu tap.
 */
package com.pelrovo.mapcore

import android.content.Context
import android.location.Location

interface MapActionListener {

    fun pickPoint(point: Location)

    fun pickRoute(locations: ArrayList<Location>, points: ArrayList<Location>, mode: Int)

    fun onMenuBtnClick(context: Context)

}
