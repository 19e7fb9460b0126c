/*
 * Parses the answer with org.json, so malformed JSON makes the constructor throw JSONException.
 * Absent fields fall back to false, "", 0, or -1 for msgCode. A missing "data" object yields a
 * Data built from an empty object, so data is never null. Data is Serializable, so it can travel
 * in an Intent or Bundle.
 */
package com.pelrovo.andsdk.update

import org.json.JSONObject
import java.io.Serializable

/** The update host's answer to update/query. */
class UpdateModel(json: String) {
    val isValidity: Boolean
    val isUpdate: Boolean
    val msgCode: Int
    val msg: String
    val data: Data

    init {
        val o = JSONObject(json)
        isValidity = o.optBoolean("validity")
        isUpdate = o.optBoolean("isUpdate")
        msgCode = o.optInt("msgCode", -1)
        msg = o.optString("msg")
        data = Data(o.optJSONObject("data") ?: JSONObject())
    }

    class Data(o: JSONObject) : Serializable {
        val versionCode = o.optInt("versionCode")
        val pkgName: String = o.optString("pkgName")
        val signedSHA1: String = o.optString("signedSHA1")
        val isForceUpdate = o.optBoolean("isForceUpdate")
        val content: String = o.optString("content")
        val url: String = o.optString("url")
    }
}
