/*
 * A saved place record with a name and coordinates, built from JSON or from database rows and
 * persisted in DatabaseHelper's single table. Companion functions read lists through a row parser,
 * and save and delete each write one row. When DatabaseHelper.init has not run, these calls do
 * nothing and the reads return null. Only name and coordinates are written to the table and to
 * toJson; _id, type and path come only from the JSON constructor.
 */
package com.pelrovo.mapcore.db

import android.location.Location
import android.text.TextUtils
import app.log.AppLogger
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.transaction
import org.json.JSONArray
import org.json.JSONObject

class CollectModel(
    var id: Long = -1,
    var name: String = "",
    var longitude: Double = .0,
    var latitude: Double = .0
) {

    /**
     * These three fields are filled only by the JSON constructor.
     */
    var _id: String = ""
    var type: Int = 1
    var path = ArrayList<Location>()

    constructor(obj: JSONObject) : this() {
        _id = obj.optString("_id")
        name = obj.optString(NAME)
        type = obj.optInt("type")
        // A missing type makes optInt return 0, so a missing, zero or negative type all become 1.
        if (this.type <= 0) {
            this.type = 1
        }
        // optDouble gives NaN when the key is absent.
        longitude = obj.optDouble(LONGITUDE)
        latitude = obj.optDouble(LATITUDE)
        val pathJson = obj.optString("path")
        if (!TextUtils.isEmpty(pathJson)) {
            // A path item that lacks longitude, latitude or speed, or is not an object, throws
            // here and stops the loop, but the points already added stay in path.
            try {
                val pathArray = JSONArray(pathJson)
                val count = pathArray.length()
                for (i in 0 until count) {
                    val item = pathArray.optJSONObject(i)
                    val loc = Location("gps")
                    loc.longitude = item.getDouble("longitude")
                    loc.latitude = item.getDouble("latitude")
                    loc.speed = item.getDouble("speed").toFloat()
                    // time and bearing are optional and default to 0 and NaN.
                    loc.time = item.optLong("time")
                    loc.bearing = item.optDouble("bearing").toFloat()
                    path.add(loc)
                }
            } catch (e: Exception) {
                AppLogger.e("FavoriteBean", "parse error", e)
            }
        }
    }

    companion object {

        val TABLE_NAME = "CollectModel"

        val ID = "id"

        val NAME = "name"

        val LONGITUDE = "longitude"

        val LATITUDE = "latitude"

        val parser = object : MapRowParser<CollectModel> {
            override fun parseRow(columns: Map<String, Any?>): CollectModel {
                // Throws when a column holds null or a different stored type. The coordinate
                // columns are INTEGER, so a whole-number coordinate comes back as a Long.
                val id = columns[ID] as Long
                val name = columns[NAME] as String
                // Reading through Number accepts either a Long or a Double from the cursor.
                val longitude = (columns[LONGITUDE] as Number).toDouble()
                val latitude = (columns[LATITUDE] as Number).toDouble()
                return CollectModel(id, name, longitude, latitude)
            }
        }

        fun getList(): List<CollectModel>? {
            return DatabaseHelper.instance?.use {
                select(TABLE_NAME).exec { parseList(parser) }
            }
        }

        fun getListByKey(key: String): List<CollectModel>? {
            return DatabaseHelper.instance?.use {
                // The key is wrapped in percent signs, so "park" matches "Central Park West".
                select(TABLE_NAME).whereArgs("${NAME} LIKE {key}", "key" to "%$key%")
                    .exec { parseList(parser) }
            }
        }

        fun saveList(
            list: List<CollectModel>
        ) {
            DatabaseHelper.instance?.use {
                // The inserts from save share this transaction, so they commit together, and a
                // throw part way through rolls back all of them.
                transaction({
                    list.forEach {
                        it.save()
                    }
                })
            }
        }
    }

    fun save() {
        DatabaseHelper.instance?.use {
            // The id is left out, so the INTEGER PRIMARY KEY assigns a new row id, while this
            // object's id stays -1.
            insert(
                TABLE_NAME,
                NAME to name,
                LONGITUDE to longitude,
                LATITUDE to latitude,
            )
        }
    }

    fun delete() {
        DatabaseHelper.instance?.use {
            // A model that was not read from the table keeps id -1 and matches no row.
            delete(
                TABLE_NAME,
                "$ID = {$ID}",
                ID to id
            )
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(NAME, name)
        json.put(LATITUDE, latitude)
        json.put(LONGITUDE, longitude)
        return json
    }
}
