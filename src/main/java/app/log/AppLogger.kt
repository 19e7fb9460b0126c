/*
 * Wraps Android's Log calls under one object and adds a file sink that appends lines to one file
 * per day. Debug output passes through only when the isdebug flag is on, while the info, warn and
 * error calls always reach Log. The file writer f builds the whole line first, then opens the file
 * in append mode, so each call adds exactly one line.
 */
package app.log

import android.os.Environment
import android.util.Log
import app.core.CoreApplication
import com.pelrovo.core.utils.DateUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

object AppLogger {

    const val TAG = "applog"

    /**
     * Only d reads this flag. It starts false, so debug lines are dropped until some caller sets
     * it to true.
     */
    var isdebug = false

    fun d(tag: String, msg: String) {
        if (isdebug) {
            Log.d(tag, msg)
        }
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    /**
     * This overload uses the shared TAG when the caller gives no tag.
     */
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable) {
        Log.e(tag, msg, throwable)
    }

    /**
     * Writes the tagged messages to a per-day log file on external storage.
     */
    @Synchronized
    fun f(tag: String, vararg msgs: String) {
        // Synchronized, so concurrent calls cannot interleave their lines. The yyyy-MM-dd string
        // names the file, so calls made on the same day share one file.
        val cur = DateUtils.getCurrentDate("yyyy-MM-dd")
        try {
            // The path is <external storage>/log/<package name>/<date>.log, and building it needs
            // CoreApplication.mContext to be set.
            val file = File(Environment.getExternalStorageDirectory(), "/log/${CoreApplication.mContext.packageName}/${cur}.log")
            if (!file.exists()) {
                file.parentFile.mkdirs()
            }
            // Each line is the tag between dashes, then every message in brackets, then CRLF. For
            // example, tag net with messages a and b gives ------net------: [ a ]  [ b ].
            val builder = StringBuilder().apply {
                append("------")
                append(tag)
                append("------:")
                msgs.forEach {
                    append(" [ ")
                    append(it)
                    append(" ] ")
                }
                append("\r\n")
            }
            // use closes the file even when the append or flush throws
            FileWriter(file, true).use { fw ->
                val bfw = BufferedWriter(fw)
                bfw.append(builder.toString())
                bfw.flush()
            }
        } catch (e: Exception) {
        }
    }

}
