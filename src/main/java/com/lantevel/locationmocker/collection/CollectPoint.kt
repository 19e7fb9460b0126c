/*
 * Holds one named coordinate and moves it to and from the CollectModel table through the shared
 * LocationDbHelper. save inserts a row, and getList selects all rows and turns each one back into
 * a point through parser.
 */
package com.lantevel.locationmocker.collection

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import java.io.Serializable

class CollectPoint(
             var id:Long = -1,
             var name:String = "",
             var longitude:Double = 0.0,
             var latitude:Double = 0.0
):Serializable {

    companion object {
        val TABLE_NAME = "CollectModel"
        val ID = "id"
        val NAME = "name"
        val LONGITUDE = "longitude"
        val LATITUDE = "latitude"

        /**
         * Maps one result row, keyed by column name, to a point; both getList and
         * LocationDbHelper's upgrade use it.
         */
        val parser: MapRowParser<CollectPoint> = object : MapRowParser<CollectPoint> {
            override fun parseRow(columns: Map<String, Any?>): CollectPoint {
                // Each cast throws if the column holds null or a value of another type; a
                // whole-number coordinate in its INTEGER column comes back as a Long.
                val id = columns[ID] as Long
                val name = columns[NAME] as String
                val lng = (columns[LONGITUDE] as Number).toDouble()
                val lat = (columns[LATITUDE] as Number).toDouble()
                return CollectPoint(id, name, lng, lat)
            }
        }

        /**
         * No ORDER BY is given, so rows come back in whatever order SQLite returns; an empty table
         * gives an empty list.
         */
        fun getList() =  LocationDbHelper.instance.use {
            select(TABLE_NAME).parseList(parser)
        }
    }

    /**
     * The id is left out of the insert, so SQLite assigns the INTEGER PRIMARY KEY, and this
     * object's id keeps its old value, -1 by default.
     */
    fun save()  {
        LocationDbHelper.instance.use {
            insert(CollectPoint.TABLE_NAME,
                CollectPoint.NAME to name,
                CollectPoint.LONGITUDE to longitude,
                CollectPoint.LATITUDE to latitude)
        }
    }
}
