/*
 * Opens the location_mocker.db SQLite file at schema version 2 and keeps one lazily built helper
 * that CollectPoint uses for its reads and writes. On first creation it builds the point table.
 * When a version-1 database is opened, onUpgrade reads that table's points and hands them to
 * CollectModel.saveList.
 */
package com.lantevel.locationmocker.collection

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.core.CoreApplication
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class LocationDbHelper(ctx: Context = CoreApplication.mContext): ManagedSQLiteOpenHelper(ctx, "location_mocker.db", null, 2) {

    companion object {
        /**
         * Built on first access with CoreApplication's context, so every caller shares one helper
         * and its managed connection.
         */
        val instance by lazy { LocationDbHelper() }
    }


    override fun onCreate(db: SQLiteDatabase) {
        // The true flag adds IF NOT EXISTS. Both coordinates get INTEGER columns, but SQLite still
        // keeps fractional values there as REAL, which is why parser reads them as Number.
        db.createTable(CollectPoint.TABLE_NAME, true,
            CollectPoint.ID to INTEGER + PRIMARY_KEY,
            CollectPoint.NAME to TEXT,
            CollectPoint.LATITUDE to INTEGER,
            CollectPoint.LONGITUDE to INTEGER)

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // points saved under version 1 are copied into CollectModel
        if(oldVersion == 1){
            // Reads through the db passed to onUpgrade, which is the database being opened, rather
            // than through instance.
            val collects = db.select(CollectPoint.TABLE_NAME).parseList(CollectPoint.parser)
            val list = ArrayList<CollectModel>()
            for (item in collects){
                // Only the coordinates and the name are copied; the old row id is not carried
                // over.
                CollectModel().apply {
                    latitude = item.latitude
                    longitude = item.longitude
                    name = item.name
                    list.add(this)
                }
            }
            // Everything is saved in one call after the loop; an empty old table gives an empty
            // list.
            CollectModel.saveList(list)
        }
    }
}
