/*
 * Holds one saved place as a row of the CollectModel table: an id chosen by the database, a name,
 * and coordinates. save inserts a row and list reads every row back through the shared parser. The
 * table and column names are private constants exposed through getters, so DBHelper builds and
 * migrates the table with the same names.
 */
package com.lantevel.locationmocker.tmpUpdate

import java.io.Serializable
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

@Suppress("UNUSED")
class CollectBean(
    var id: Long = -1,
    var name: String = "",
    var longitude: Double = 0.0,
    var latitude: Double = 0.0
) : Serializable {

    /**
     * The id is not inserted, so SQLite assigns it; this object's id stays as it was, -1 by
     * default.
     */
    fun save() {
        DBHelper.instance.use {
            insert(
                tableName,
                nameColumn to name,
                longitudeColumn to longitude,
                latitudeColumn to latitude
            )
        }
    }

    companion object {
        private const val TABLE_NAME: String = "CollectModel"

        private const val ID: String = "id"
        private const val NAME: String = "name"
        private const val LONGITUDE: String = "longitude"
        private const val LATITUDE: String = "latitude"

        val idColumn: String
            get() = ID
        val nameColumn: String
            get() = NAME
        val longitudeColumn: String
            get() = LONGITUDE
        val latitudeColumn: String
            get() = LATITUDE
        val tableName: String
            get() = TABLE_NAME

        /**
         * This parser is shared by list and by DBHelper.onUpgrade's migration.
         */
        val parser: MapRowParser<CollectBean> = object : MapRowParser<CollectBean> {
            override fun parseRow(columns: Map<String, Any?>): CollectBean {
                // Every column must be non-null and of these types, or the cast throws; a
                // whole-number coordinate in its INTEGER column comes back as a Long.
                return CollectBean(
                    columns[ID] as Long,
                    columns[NAME] as String,
                    (columns[LONGITUDE] as Number).toDouble(),
                    (columns[LATITUDE] as Number).toDouble()
                )
            }
        }


        val list: List<CollectBean>
            get() {
                // The select has no where clause, so it returns every row in no set order, read
                // inside DBHelper's use block.
                return DBHelper.instance.use { select(TABLE_NAME).parseList(parser) }
            }
    }
}
