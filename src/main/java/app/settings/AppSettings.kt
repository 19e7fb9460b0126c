/*
 * Serves app settings from one JSON object cached in memory, loaded lazily from PreferenceStore
 * and refreshed from the server. Each getter calls loadSettings first, then returns the caller's
 * default if nothing is cached, else reads the key from the cached object. requestSettings
 * replaces the cache and saves it under the same preference key that loadSettings reads.
 */
package app.settings

import android.content.Context
import android.text.TextUtils
import app.config.HostConfig
import app.config.SimpleHttpRequest
import app.log.AppLogger
import com.pelrovo.core.utils.ThrottleTask
import org.json.JSONArray
import org.json.JSONObject

object AppSettings {
    var settings: JSONObject? = null

    private fun loadSettings(){
        // Loads at most once: after settings is set, the stored preference is not read again.
        if (settings===null){
            val savedSettings = PreferenceStore.getString("key.app.settings")
            if (!TextUtils.isEmpty(savedSettings)){
                settings = JSONObject(savedSettings)
            }
        }
    }

    fun getArray(key:String):JSONArray?{
        return getArray(key, null)
    }

    fun getArray(key:String, defaultV:JSONArray?):JSONArray? {
        loadSettings()
        // The default applies only when no settings exist at all; if settings exist but lack the
        // key, the opt call's own fallback wins, so getInt("x", 5) gives 0 and getBoolean gives
        // false.
        return if(settings==null){
            defaultV
        } else {
            settings!!.optJSONArray(key)
        }
    }

    fun getBoolean(key:String):Boolean{
        return getBoolean(key, false)
    }

    fun getBoolean(key:String, defaultV: Boolean):Boolean{
        loadSettings()
        return if(settings==null){
            defaultV
        } else {
            settings!!.optBoolean(key)
        }
    }

    fun getInt(key:String):Int{
        return getInt(key, -1)
    }

    fun getInt(key:String, defaultV:Int):Int{
        loadSettings()
        return if(settings==null){
            defaultV
        } else {
            settings!!.optInt(key)
        }
    }

    fun getObject(key:String):JSONObject?{
        return getObject(key, null)
    }

    fun getObject(key:String, defaultV:JSONObject?):JSONObject? {
        loadSettings()
        return if(settings==null){
            defaultV
        } else {
            settings!!.optJSONObject(key)
        }
    }

    fun getString(key:String):String {
        return getString(key, "")
    }

    fun getString(key:String, defaultV:String):String{
        loadSettings()
        return if(settings==null){
            defaultV
        } else {
            settings!!.optString(key)
        }
    }

    fun requestSettings(context: Context){

        val task = ThrottleTask("key.app.settings.last.refresh")

        task.runAfterOneDay {
            SimpleHttpRequest.get(context, HostConfig.mainHost+"/appSettings/querySettings", "",  {
                json->
                try{
                    val data = JSONObject(json)
                    // The "data" field holds JSON as text, so it is parsed a second time; a
                    // missing field gives "", which fails to parse and lands in the catch.
                    settings = JSONObject(data.optString("data"))
                    PreferenceStore.putString("key.app.settings", settings.toString())
                    // Reached only after parsing and storing both succeeded.
                    task.save()
                } catch (e:Exception){
                    AppLogger.e("App Settings", "request settings fail", e)
                }
            }, null, false)
        }
    }
}
