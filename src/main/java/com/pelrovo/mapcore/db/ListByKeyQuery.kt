/*
 * ListByKeyQuery, applied to an open database, returns the favorites whose name contains key. The
 * key is bound as a LIKE argument wrapped in %, so any % or _ inside it also acts as a wildcard.
 */
package com.pelrovo.mapcore.db

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

internal class ListByKeyQuery(private val key: String) : Function1<SQLiteDatabase, List<FavoriteBean>> {

    override fun invoke(db: SQLiteDatabase): List<FavoriteBean> {
        return db.select(FavoriteBean.getTableName())
                .whereSimple("${FavoriteBean.getNameColumn()} LIKE ?", "%${key}%")
                .parseList(FavoriteBean.getParser())
    }
}
