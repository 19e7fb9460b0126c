package com.pelrovo.core.activity

/**
 * Per-activity helper that BaseActivity forwards its lifecycle to; App registers the provider
 * under "ActivityHelperService".
 */
interface ActivityHelper {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
