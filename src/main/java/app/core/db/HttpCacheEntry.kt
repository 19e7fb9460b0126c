/*
 * One cached HTTP response, keyed by id, which defaults to the url. getCache reads a row back
 * through parser and save writes one, both through the shared CacheDbHelper instance, so neither
 * does anything before that helper is created.
 */
package app.core.db

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class HttpCacheEntry(
        var url: String,
        var data: String,
        var invalidtime: Long,
        var id: String = url
) {
    companion object {
        val TABLE_NAME = "HttpCacheModel"
        val ID = "id"
        val URL = "url"
        val DATA = "data"
        val INVALIDTIME = "invalidtime"

        val parser = object : MapRowParser<HttpCacheEntry> {
            override fun parseRow(columns: Map<String, Any?>): HttpCacheEntry {
                // A null column makes one of these casts throw.
                return HttpCacheEntry(columns[URL] as String, columns[DATA] as String, columns[INVALIDTIME] as Long, columns[ID] as String)
            }
        }

        //按id查询缓存，没有则返回null
        fun getCache(url: String): HttpCacheEntry? {
            // Matches the url against the id column, so it finds entries saved with the default
            // id; it returns the first row, or null when no row matches or the helper is unset.
            return CacheDbHelper.instance?.use {
                select(TABLE_NAME)
                        .whereArgs("$ID = {id}", "id" to url)
                        .exec { parseList(parser) }.let { if (it.isNullOrEmpty()) null else it[0] }
            }
        }
    }

    fun save() {
        CacheDbHelper.instance?.use {
            // One row per url: the old entry goes, else the first, stale row keeps being read.
            delete(TABLE_NAME, "$ID = {id}", "id" to id)
            insert(TABLE_NAME,
                    ID to id,
                    URL to url,
                    DATA to data,
                    INVALIDTIME to invalidtime)
        }
    }
}
