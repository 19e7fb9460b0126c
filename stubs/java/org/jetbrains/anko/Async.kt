// Stand-in for Anko's async helpers (org.jetbrains.anko: doAsync, uiThread, AnkoAsyncContext):
// doAsync runs the block on a background executor; uiThread posts to the main looper.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool { r -> Thread(r, "anko-async").apply { isDaemon = true } }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/** Posts f to the main looper with the receiver; returns false (and posts nothing) if it was collected. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}
