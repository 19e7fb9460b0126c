/*
 * Manages location_mocker.db at schema version 2 through Anko's ManagedSQLiteOpenHelper. A fresh
 * install creates the CollectModel table. An upgrade from version 1 reads the old rows and saves
 * them again as mapcore CollectModel records. The companion keeps one lazily built helper for the
 * process.
 */
package com.lantevel.locationmocker.tmpUpdate

import app.core.CoreApplication

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

/**
 * The default argument reads CoreApplication.mContext when the helper is built, so that context
 * must already be set before instance is first used.
 */
class DBHelper(ctx: Context = CoreApplication.mContext) : ManagedSQLiteOpenHelper(ctx,"location_mocker.db", null, 2) {

    companion object {
        /**
         * One helper per process, built on first use with the application context.
         */
        private val instanceLazy = lazy { DBHelper() }
        val instance: DBHelper
            get() {
                return instanceLazy.value
            }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The true argument means the table is created only if it does not already exist.
        db.createTable(CollectBean.tableName, true,
            CollectBean.idColumn to INTEGER + PRIMARY_KEY,
            CollectBean.nameColumn to TEXT,
            CollectBean.latitudeColumn to INTEGER,
            CollectBean.longitudeColumn to INTEGER)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only an upgrade from version 1 copies rows, and the old table is left in place; an
        // upgrade from any other version does nothing.
        if (oldVersion == 1) {
            // move the old collect records over to favorites
            val list = db.select(CollectBean.tableName).parseList(CollectBean.parser)
            val collectList = mutableListOf<CollectModel>().apply {
                list.forEach {
                    add(CollectModel().apply {
                        this.latitude = it.latitude
                        this.longitude = it.longitude
                        this.name = it.name
                    })
                }
            }
            // An empty old table still reaches saveList, as an empty list.
            CollectModel.saveList(collectList)
        }
    }
}
