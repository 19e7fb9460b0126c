/*
 * Wraps one SharedPreferences file, named after the package and opened in private mode, with typed
 * getters and setters. Each method first calls initPreferences, which opens the file on first use
 * through CoreApplication.mContext, so that context must be set before any call. Getters without a
 * default fall back to false, -1 or an empty string; setters save through apply.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.core.CoreApplication

object PreferenceStore {

    private var prefs:SharedPreferences? = null

    private fun initPreferences(){
        if (prefs === null){
            prefs = CoreApplication.mContext.getSharedPreferences(CoreApplication.mContext.packageName, Context.MODE_PRIVATE)
        }
    }

    fun getBoolean(key:String?):Boolean{
        initPreferences()
        return prefs!!.getBoolean(key, false)
    }

    fun getBoolean(key:String?, default:Boolean):Boolean{
        initPreferences()
        return prefs!!.getBoolean(key, default)
    }

    fun getFloat(key: String?): Float{
        initPreferences()
        return prefs!!.getFloat(key, -1f)
    }

    fun getFloat(key:String?, default:Float):Float{
        initPreferences()
        return prefs!!.getFloat(key, default)
    }

    fun getInt(key:String?):Int{
        initPreferences()
        return prefs!!.getInt(key, -1)
    }

    fun getLong(key: String?): Long{
        return getLong(key, -1)
    }

    fun getLong(key:String?, default:Long):Long{
        initPreferences()
        return prefs!!.getLong(key, default)
    }

    fun getString(key:String?):String{
        initPreferences()
        return prefs!!.getString(key, "")!!
    }

    fun getString(key:String?, default:String):String{
        initPreferences()
        return prefs!!.getString(key, default)!!
    }

    fun putString(key:String?, value:String){
        initPreferences()
        val p = prefs!!.edit()
        p.putString(key, value)
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // result is reported.
        p.apply()
    }

    fun putBoolean(key:String?, value:Boolean){
        initPreferences()
        val p = prefs!!.edit()
        p.putBoolean(key, value)
        p.apply()
    }

    fun putFloat(key:String?, value:Float){
        initPreferences()
        val p = prefs!!.edit()
        p.putFloat(key, value)
        p.apply()
    }

    fun putInt(key:String?, value:Int){
        initPreferences()
        val p = prefs!!.edit()
        p.putInt(key, value)
        p.apply()
    }

    fun putLong(key:String?, value:Long){
        initPreferences()
        val p = prefs!!.edit()
        p.putLong(key, value)
        p.apply()
    }

    /**
     * 写入组（以,分隔的值）
     */
    fun writeGroup(key:String?, value:String):Boolean{
        initPreferences()
        // Nothing stored reads as "", so a first write of "a" stores ",a" and a later "b" stores
        // ",a,b"; returns true only when a value is appended.
        val v = prefs!!.getString(key, "")!!
        // Presence is tested item by item: with ",ab" stored, writing "a" adds it.
        if (!v.split(",").contains(value)){
            val p = prefs!!.edit()
            p.putString(key, "$v,$value")
            p.apply()
            return true
        }
        return false
    }

    /**
     * Holds a %s placeholder, so it must be formatted before use as a key.
     */
    const val KEY_SHOW_LAUNCH_DIALOG = "show_launch_dialog_%s"
}
