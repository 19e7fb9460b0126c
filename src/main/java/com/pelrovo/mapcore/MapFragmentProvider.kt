/*
 * Contract that takes the Application in init and supplies map and offline-map fragments.
 */
package com.pelrovo.mapcore

import android.app.Application
import androidx.fragment.app.Fragment

interface MapFragmentProvider {

    fun init(application: Application)

    fun getMapFragment(): BaseMapFragment

    fun getOfflineMapFragment(): Fragment

}
