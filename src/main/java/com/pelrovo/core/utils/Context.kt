/*
 * Context and Activity shortcuts for the clipboard, launching activities, other apps and the
 * browser, and for deferring work on the main thread. Delayed callbacks go through the shared
 * MainHandler, so they run on the main looper. Idle callbacks attach to the main looper's queue
 * only on API 23 and later, and earlier versions run them at once. openWeb starts whichever
 * activity class WebConfig holds at call time.
 */
package com.pelrovo.core.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import app.log.AppLogger
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast

/**
 * Copies the text as plain clip data. It then shows a toast that quotes the copied content.
 */
fun Context.clipPlain(content: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("label", content))
    toast("已复制\"$content\"到剪切板")
}

/**
 * 打开网页
 */
fun Context.openWeb(url: String) {
    // The URL travels as the intent's data. The target activity must read it from there.
    val intent = Intent(this, WebConfig.defaultWebClass)
    intent.data = Uri.parse(url)
    startActivity(intent)
}

fun Context.start(clazz: Class<out Any>) {
    startActivity(Intent(this, clazz))
}

@TargetApi(Build.VERSION_CODES.CUPCAKE)
fun Activity.finishWithResult(intent: Intent) {
    setResult(Activity.RESULT_OK, intent)
    finish()
}

fun Activity.startForResult(clazz: Class<out Any>, requestCode: Int) {
    startActivityForResult(Intent(this, clazz), requestCode)
}

/**
 * appName only appears in the not-installed toast. Its default of "" leaves the toast without a
 * name.
 */
fun Context.startAnotherApp(pkgName: String, appName: String = "") {
    try {
        // no launch intent means the app is not installed
        val launchIntent = packageManager.getLaunchIntentForPackage(pkgName)
            ?: throw ActivityNotFoundException()
        startActivity(launchIntent)
    } catch (e: ActivityNotFoundException) {
        toast("您的手机没有安装" + appName + "!")
    }
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. Any failure, such as no app
 * handling the URL, is logged and not thrown.
 */
fun Context.openBrowser(url: String) {
    try {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: Exception) {
        AppLogger.e("openBrowser", "openBrowser", e)
    }
}

//闲时运行
@TargetApi(Build.VERSION_CODES.M)
inline fun Any.addIdleHandleOnce(crossinline callback: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // MessageQueue is reached through Looper.getQueue, which needs API 23. This is why older
        // versions skip the idle queue.
        Looper.getMainLooper().queue.addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                callback.invoke()
                // Returning false removes the handler after its first run, so the callback runs
                // only once per call.
                return false
            }
        })
    } else callback.invoke()
}

@JvmName("addIdleHandleOnceFor")
inline fun addIdleHandleOnce(owner: Any, crossinline callback: () -> Unit) = owner.addIdleHandleOnce(callback)

/**
 * The receiver is not used. The extension form only lets any object call this with a plain delay
 * in milliseconds.
 */
inline fun Any.runOnUiThreadDelay(delay: Long, crossinline f: () -> Unit) {
    MainHandler.handler.postDelayed({
        f.invoke()
    }, delay)
}

/**
 * The result is true only if the weak reference still held its target when the post was made. The
 * target is captured at that moment and passed to f when the delay ends.
 */
inline fun <T> AnkoAsyncContext<T>.uiThreadDelay(delay: Long, crossinline f: (T) -> Unit) = weakRef.get()?.apply {
    MainHandler.handler.postDelayed({
        f(this)
    }, delay)
} != null
