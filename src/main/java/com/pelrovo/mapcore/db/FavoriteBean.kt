/*
 * FavoriteBean holds a named favorite location with coordinates, a type and an optional path of
 * points. It is built from a JSON object, from a database row through PARSER, or from constructor
 * arguments. It reaches the CollectModel table only through DatabaseHelper.instance, so save,
 * delete and getList do nothing, or return null, when there is no instance. The companion exposes
 * the table name, column names and parser so other queries can build beans the same way.
 */
package com.pelrovo.mapcore.db

import android.text.TextUtils
import com.pelrovo.mapcore.Location
import app.log.AppLogger
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.transaction
import org.json.JSONArray
import org.json.JSONObject

/**
 * An id of -1 marks a bean that was not read from a table row; the JSON constructor leaves it at
 * -1.
 */
internal class FavoriteBean(
        var id: Long = -1,
        var name: String = "",
        var longitude: Double = 0.0,
        var latitude: Double = 0.0) {

    /**
     * Set only by the JSON constructor, from the "id" key, and kept apart from the numeric id
     * column.
     */
    var uuid: String = ""
        private set

    var type: Int = 1

    var path = arrayListOf<Location>()

    constructor(obj: JSONObject) : this() {
        uuid = obj.optString("id")
        name = obj.optString(COLUMN_NAME)
        type = obj.optInt("type")
        // optInt gives 0 for a missing or non-numeric key, so that case and any negative value,
        // such as -3, become 1.
        if (type <= 0) type = 1
        longitude = obj.optDouble(COLUMN_LONGITUDE)
        latitude = obj.optDouble(COLUMN_LATITUDE)

        // The path arrives as a string holding a JSON array of objects with "latitude" and
        // "longitude" keys.
        val pathJson = obj.optString("path")
        if (!TextUtils.isEmpty(pathJson)) {
            try {
                val pathArray = JSONArray(pathJson)
                val pathCount = pathArray.length()
                for (i in 0 until pathCount) {
                    val point = pathArray.optJSONObject(i)
                    val location = Location(point.getDouble("latitude"), point.getDouble("longitude"))
                    path.add(location)
                }
            } catch (e: Exception) {
                // A null element or a missing key stops the loop, so points added before it stay
                // in path and the rest are dropped.
                AppLogger.e("FavoriteBean", "parse error", e)
            }
        }
    }

    /**
     * Only the name and coordinates are written; the row id chosen by the database is not copied
     * back into id.
     */
    fun save() {
        DatabaseHelper.instance?.use {
            insert(TABLE_NAME,
                    COLUMN_NAME to name,
                    COLUMN_LONGITUDE to longitude,
                    COLUMN_LATITUDE to latitude)
        }
    }

    fun delete() {
        DatabaseHelper.instance?.use {
            delete(TABLE_NAME, "${COLUMN_ID} = {$COLUMN_ID}", COLUMN_ID to id)
        }
    }


    companion object {
        const val DB_VERSION = 8

        private const val TABLE_NAME = "CollectModel"

        private const val COLUMN_ID = "id"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_LONGITUDE = "longitude"
        private const val COLUMN_LATITUDE = "latitude"


        private val PARSER = object : MapRowParser<FavoriteBean> {
            override fun parseRow(columns: Map<String, Any?>): FavoriteBean {
                // The coordinate columns are INTEGER, so a whole-number coordinate comes back as a
                // Long; a NULL column throws.
                val id = columns[COLUMN_ID] as Long
                val name = columns[COLUMN_NAME] as String
                val longitude = (columns[COLUMN_LONGITUDE] as Number).toDouble()
                val latitude = (columns[COLUMN_LATITUDE] as Number).toDouble()
                return FavoriteBean(id, name, longitude, latitude)
            }
        }

        /**
         * All inserts run inside one transaction, so an exception from any save rolls back the
         * whole list.
         */
        fun saveList(list: List<FavoriteBean>) {
            DatabaseHelper.instance?.use {
                transaction {
                    list.forEach { it.save() }
                }
            }
        }

        /**
         * Null means no DatabaseHelper instance; an empty table gives an empty list.
         */
        fun getList(): List<FavoriteBean>? {
            return DatabaseHelper.instance?.use {
                select(TABLE_NAME).parseList(PARSER)
            }
        }

        fun getTableName() = TABLE_NAME

        fun getIdColumn() = COLUMN_ID

        fun getNameColumn() = COLUMN_NAME

        fun getLongitudeColumn() = COLUMN_LONGITUDE

        fun getLatitudeColumn() = COLUMN_LATITUDE

        fun getParser() = PARSER
    }

}
