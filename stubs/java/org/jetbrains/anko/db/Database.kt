// Stand-in for Anko SQLite (org.jetbrains.anko.db): ManagedSQLiteOpenHelper.use, createTable,
// insert, delete, select builder, parseList, transaction. Real SQL; values are always bound as
// parameters ({name} placeholders in whereArgs/delete become ?).
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(
    ctx: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version) {
    private var openCount = 0

    /** Runs f on the writable database; the database is closed when the outermost use ends. */
    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        openCount++
        try {
            return writableDatabase.f()
        } finally {
            if (--openCount == 0) close()
        }
    }
}

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

class SqlType(private val sql: String) {
    operator fun plus(other: SqlType) = SqlType("$sql ${other.sql}")
    override fun toString() = sql
}

val INTEGER = SqlType("INTEGER")
val REAL = SqlType("REAL")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlType("PRIMARY KEY")

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $ifNot$tableName (${columns.joinToString(", ") { "${it.first} ${it.second}" }})")
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val cv = ContentValues()
    // Unlike Anko, whose insert throws IllegalArgumentException for a value type it does not
    // support, any other value here, Short and Byte included, is stored as its toString() text.
    for ((key, value) in values) when (value) {
        null -> cv.putNull(key)
        is Int -> cv.put(key, value)
        is Long -> cv.put(key, value)
        is Float -> cv.put(key, value)
        is Double -> cv.put(key, value)
        is Boolean -> cv.put(key, value)
        is ByteArray -> cv.put(key, value)
        else -> cv.put(key, value.toString())
    }
    return insert(tableName, null, cv)
}

fun SQLiteDatabase.delete(tableName: String, whereClause: String, vararg args: Pair<String, Any?>): Int {
    val (where, bound) = bindNamed(whereClause, args)
    return delete(tableName, where, bound)
}

fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var where: String? = null
    private var whereArgs: Array<String?>? = null

    /** "name = {key}" with "key" to value: each {key} becomes ? bound to its value. */
    fun whereArgs(select: String, vararg args: Pair<String, Any?>): SelectQueryBuilder {
        val (sql, bound) = bindNamed(select, args)
        where = sql
        whereArgs = bound
        return this
    }

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        where = select
        whereArgs = arrayOf<String?>(*args)
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T =
        db.query(tableName, null, where, whereArgs, null, null, null).use { it.f() }
}

fun <T> SelectQueryBuilder.parseList(parser: MapRowParser<T>): List<T> = exec { parseList(parser) }

fun <T> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val rows = ArrayList<T>()
    while (moveToNext()) {
        rows.add(parser.parseRow((0 until columnCount).associate { getColumnName(it) to columnValue(it) }))
    }
    return rows
}

fun SQLiteDatabase.transaction(code: SQLiteDatabase.() -> Unit) {
    beginTransaction()
    try {
        code()
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

private fun Cursor.columnValue(i: Int): Any? = when (getType(i)) {
    Cursor.FIELD_TYPE_INTEGER -> getLong(i)
    Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
    Cursor.FIELD_TYPE_STRING -> getString(i)
    Cursor.FIELD_TYPE_BLOB -> getBlob(i)
    else -> null
}

private val NAMED_ARG = Regex("\\{(\\w+)\\}")

/**
 * Anko instead writes each named value into the SQL text, quoting strings. Here every value is
 * bound as its toString() text, and a {key} missing from args throws NoSuchElementException rather
 * than Anko's IllegalStateException.
 */
private fun bindNamed(clause: String, args: Array<out Pair<String, Any?>>): Pair<String, Array<String?>> {
    val values = args.toMap()
    val bound = ArrayList<String?>()
    val sql = NAMED_ARG.replace(clause) {
        bound.add(values.getValue(it.groupValues[1])?.toString())
        "?"
    }
    return sql to bound.toTypedArray()
}
