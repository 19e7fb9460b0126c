/*
 * Opens the module's SQLite database through Anko's managed helper and creates the CollectModel
 * table.
 */
package com.pelrovo.mapcore.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable

class DatabaseHelper(
    ctx: Context,
    name: String,
    version: Int
) : ManagedSQLiteOpenHelper(ctx, name, null, version) {

    companion object {
        /**
         * Stays null until init runs, and CollectModel skips its work while it is null. Calling
         * init again replaces the helper.
         */
        var instance: DatabaseHelper? = null
        const val dbName = "hcz.map.module.db"
        const val dbVersion = 1

        fun init(ctx: Application) {
            instance = DatabaseHelper(ctx, dbName, dbVersion)
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The table is created only if it does not already exist. SQLite's INTEGER affinity still
        // stores fractional coordinates as REAL, so they come back as Double or Long.
        db.createTable(
            CollectModel.TABLE_NAME, true,
            CollectModel.ID to INTEGER + PRIMARY_KEY,
            CollectModel.NAME to TEXT,
            CollectModel.LATITUDE to INTEGER,
            CollectModel.LONGITUDE to INTEGER
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

}
