/*
 * Owns the SQLite database behind the HTTP cache, through one shared helper that init creates at
 * application start. onCreate builds the cache table with its four columns when the database is
 * first created.
 */
package app.core.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class CacheDbHelper(ctx: Context, name: String, version: Int): ManagedSQLiteOpenHelper(ctx, name, null, version) {

    companion object {
        const val dbName = "hcz.core.db"
        const val dbVersion = 1
        /**
         * Stays null until init runs, and callers reach it with ?. so cache reads and writes
         * before then are skipped.
         */
        var instance: CacheDbHelper? = null

        fun init(ctx: Application) {
            instance = CacheDbHelper(ctx, dbName, dbVersion)
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.createTable(HttpCacheEntry.TABLE_NAME, true,
                HttpCacheEntry.ID to TEXT,
                HttpCacheEntry.URL to TEXT,
                HttpCacheEntry.INVALIDTIME to INTEGER,
                HttpCacheEntry.DATA to TEXT)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

}
