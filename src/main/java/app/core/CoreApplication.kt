/*
 * Base Application that loads the native library andsec when the companion is first used, then in
 * onCreate sets up activity tracking and the cache database and stores itself as mContext.
 */
package app.core

import android.content.Context
import androidx.multidex.MultiDexApplication
import app.core.db.CacheDbHelper

open class CoreApplication : MultiDexApplication() {
    companion object {
        init {
            System.loadLibrary("andsec")
        }

        lateinit var mContext: Context
        var appName: String = ""
    }

    fun setAppName(name: String) {
        appName = name
    }

    override fun onCreate() {
        super.onCreate()
        AppManager.init(this)
        CacheDbHelper.init(this)
        mContext = this
    }
}
