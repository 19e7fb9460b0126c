/*
 * Saves and looks up cached string data for URLs as rows of one SQLite table through
 * CacheDbHelper. save inserts a bean's fields, and getCache matches the id column and rebuilds
 * beans with the shared parser. Without a helper instance, both calls do nothing.
 */
package com.pelrovo.core.db

import app.core.db.CacheDbHelper

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

/**
 * The id defaults to url, so a bean saved without an explicit id is found by getCache(url).
 */
class HttpCacheBean(
    val url: String
    , val data: String
    , val invalidTime: Long
    , val id: String = url) {

    companion object {

        val columnId: String
            get() = COLUMN_ID

        val columnInvalidTime: String
            get() = COLUMN_INVALID_TIME

        val columnData: String
            get() = COLUMN_DATA

        val columnUrl: String
            get() = COLUMN_URL

        val tableName: String
            get() = TABLE_NAME

        val parser: MapRowParser<HttpCacheBean>
            get() = PARSER

        private const val TABLE_NAME = "HttpCacheModel"
        private const val COLUMN_ID = "id"
        private const val COLUMN_URL = "url"
        private const val COLUMN_DATA = "data"
        private const val COLUMN_INVALID_TIME = "invalidtime"

        //解析器
        private val PARSER = object : MapRowParser<HttpCacheBean> {
            override fun parseRow(columns: Map<String, Any?>): HttpCacheBean {
                // Each column is cast directly, so a null or differently typed value in any of the
                // four columns makes this throw instead of returning a bean.
                return HttpCacheBean(columns[COLUMN_URL] as String, columns[COLUMN_DATA] as String, columns[COLUMN_INVALID_TIME] as Long, columns[COLUMN_ID] as String)
            }

        }

        /**
         * 数据库版本号
         */
        const val DB_VERSION = 8

        /**
         * 依据URL拿到cache
         */
        fun getCache(url: String): HttpCacheBean? {
            // A null helper yields null, the same result as a cache miss.
            return CacheDbHelper.instance?.use {
                // the cache key is stored in the id column
                val rows = select(tableName)
                        .whereSimple(COLUMN_ID + " = ?", url)
                        .parseList(parser)
                // Only the first matching row is returned, and any further rows with the same id
                // are ignored.
                if (!rows.isEmpty()) {
                    rows[0]
                } else null
            }
        }
    }

    /**
     * 保存
     */
    fun save() {
        CacheDbHelper.instance?.use {
            insert(tableName,
                    COLUMN_ID to id,
                    COLUMN_URL to url,
                    COLUMN_DATA to data,
                    COLUMN_INVALID_TIME to invalidTime
            )
        }

    }
}
