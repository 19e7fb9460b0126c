package com.pelrovo.mapcore

import android.app.Application
import androidx.compose.runtime.Composable

/**
 * Supplies the Compose map screens of one map SDK, as MapFragmentProvider does for the View version.
 */
interface MapLayoutProvider {

    fun supportsPrivacy(): Boolean

    fun initSdk(context: Application, apiKey: String)

    fun createMapLayout(): BaseMapLayout

    @Composable
    fun OfflineMapLayout()
}
