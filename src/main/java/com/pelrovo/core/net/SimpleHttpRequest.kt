/*
 * Wraps HttpURLConnection to send GET and JSON POST requests to the app's backend and hand the
 * result to callbacks on the UI thread. Public calls first add shared client fields (version, app
 * name, package, source) to the query string or body, then doGet or doPost show a loading dialog,
 * run the network call in an Anko background task and post the outcome back through uiThread.
 * Responses with a JSON code of 200 reach onSuccess, while other codes, non-JSON bodies, 401s and
 * exceptions go to onError. A toast is shown when onError is missing or returns false.
 */
package com.pelrovo.core.net

import com.pelrovo.core.utils.DeviceInfo

import app.core.CoreApplication

import app.core.AppManager

import android.content.Context
import android.widget.Toast
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.db.HttpCacheBean
import com.pelrovo.core.profile.ProfileManager
import com.pelrovo.core.utils.SecUtils
import app.log.AppLogger
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

object SimpleHttpRequest {
    /**
     * isMine is passed through to doGet; when false, the raw body skips parseResponse and goes
     * straight to onSuccess whatever its status.
     */
    fun get(context: Context, path: String, params: String, onSuccess: ((String) -> Unit)? = null, onError: ((String) -> Boolean)? = null, showLoading: Boolean = true, isMine: Boolean = true) {
        doGet(context, buildUrl(path, params, context, false), onSuccess, onError, showLoading, isMine)
    }

    /**
     * cacheTime is in milliseconds and added to the current time to give the entry's expiry. The
     * cache key is the full built URL, including the common parameters, so a change in version or
     * package yields a different key.
     */
    fun getWithCache(context: Context, path: String, params: String, cacheTime: Long, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, showLoading: Boolean) {
        val url = buildUrl(path, params, context, false)
        val data = HttpCacheBean.getCache(url)
        // A cached entry is served only while its invalidTime is in the future; a stale or missing
        // entry falls through to a network call. A cache hit calls onSuccess synchronously on the
        // calling thread and shows no loading dialog.
        if (data != null && data.invalidTime > System.currentTimeMillis()) {
            onSuccess?.invoke(data.data)
            AppLogger.i(SimpleHttpRequest::class.java.simpleName, "cache data : ${url} \n\r ${data.data}")
        } else {
            // Only responses that reach onSuccess (code 200 after parseResponse) are saved, so
            // errors are never cached.
            doGet(context, url, {
                HttpCacheBean(url, it, System.currentTimeMillis() + cacheTime).save()
                onSuccess?.invoke(it)
            }, onError, showLoading)
        }
    }

    /**
     * The caller's JSONObject is modified in place: these keys are written into it, replacing any
     * the caller set. versionName and uuid are sent only here, not in GET query strings.
     */
    fun post(context: Context, url: String, params: JSONObject, onSuccess: ((String) -> Unit)? = null, onError: ((String) -> Boolean)? = null, showLoading: Boolean = true) {
        params.putOpt("version", DeviceInfo.getVersion(context))
        params.putOpt("versionName", DeviceInfo.getVersionName(context))
        params.putOpt("appName", CoreApplication.appName)
        params.putOpt("uuid", DeviceInfo.getUUID(context))
        params.putOpt("pkg", context.packageName)
        params.putOpt("source", "android")

        doPost(context, url, params.toString(), onSuccess, onError, showLoading)
    }

    private fun buildUrl(url: String, params: String, context: Context, useSignature: Boolean): String {
        AppLogger.d(SimpleHttpRequest::class.java.simpleName, "url:$url, params:${params}")

        val stringBuilder = StringBuilder()
        if (url.endsWith("/")) {
            stringBuilder.append(url.substring(0, url.length - 1))
        } else {
            stringBuilder.append(url)
        }
        // The test is on the original url, so a url already ending in "?" gets no second one.
        if (!url.endsWith("?")) {
            stringBuilder.append("?")
        }
        val queryBuilder = StringBuilder(buildCommonParams(context))
        if (params.isNotEmpty()) {
            queryBuilder.append('&')
            if (params.startsWith("?") || params.startsWith("&")) {
                queryBuilder.append(params.substring(1))
            } else {
                queryBuilder.append(params)
            }
        }
        val query = queryBuilder.toString()
        // Both callers here pass false, so the unsigned query is appended.
        if (useSignature) {
            stringBuilder.append(SecUtils.appandToGet(context, query))
        } else {
            stringBuilder.append(query)
        }

        val result = stringBuilder.toString()
        AppLogger.d(SimpleHttpRequest::class.java.simpleName, result)
        return result
    }

    /**
     * Returns true only for 401, after showing the session-expired toast and calling
     * AppManager.gotoLogin.
     */
    private fun processUnauthorized(context: Context, code: Int): Boolean {
        if (code == 401) {
            context.toast("登录已过期，请重新登录！")
            AppManager.gotoLogin(context)
            return true
        }
        return false
    }

    /**
     * Must run on the UI thread, since it toasts and invokes callbacks. A body with no "code"
     * field, or one that is not JSON, goes to onError with no toast. The finally block closes the
     * loading dialog whichever branch runs.
     */
    private fun parseResponse(context: Context, result: String, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, showLoading: Boolean) {
        AppLogger.i(SimpleHttpRequest::class.java.simpleName, result)
        try {
            val jsonObject = JSONObject(result)
            if (jsonObject.has("code")) {
                if (jsonObject.optInt("code") == 200) {
                    onSuccess?.invoke(result)
                } else if (onError == null || !onError(result)) {
                    val msg = jsonObject.optString("message")
                    context.toast(msg)
                }
            } else {
                onError?.invoke(result)
            }
        } catch (e: JSONException) {
            AppLogger.w(SimpleHttpRequest::class.java.simpleName, "result is not json")
            onError?.invoke(result)
        } finally {
            if (context is BaseActivity && showLoading) {
                context.cancelLoading()
            }
        }
    }

    private fun doGet(context: Context, urlstr: String, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, showLoading: Boolean, isMine: Boolean = true) {
        // The dialog is shown on the calling thread before the background task starts, so this
        // must be called from the UI thread.
        if (context is BaseActivity && showLoading) {
            context.showLoading("请求中")
        }
        doAsync {
            AppLogger.i(SimpleHttpRequest::class.java.simpleName, urlstr)
            try {
                val connection = createConnection(urlstr)
                val code = connection.responseCode
                // A 401 is handled before any body is read: onError gets an empty string, not
                // JSON. The finally block below still runs after this return.
                if (code == 401) {
                    uiThread {
                        processUnauthorized(context, code)
                        onError?.invoke("")
                    }
                    return@doAsync
                }
                // Any non-2xx status reads the error stream, so error bodies still reach
                // parseResponse and its code check.
                val inputStream: InputStream = if (code in 200..299) {
                    connection.inputStream
                } else {
                    connection.errorStream
                }
                // The body is decoded as one block with the platform default charset.
                val result = inputStream.use { String(it.readBytes()) }
                connection.disconnect()

                uiThread {
                    if (isMine) {
                        parseResponse(context, result, onSuccess, onError, showLoading)
                    } else {
                        AppLogger.i(SimpleHttpRequest::class.java.simpleName, result)
                        onSuccess?.invoke(result)
                    }
                }
            } catch (e: Exception) {
                uiThread {
                    val jsonObject = JSONObject()
                    jsonObject.putOpt("code", 501)
                    jsonObject.putOpt("message", "网络故障，请检查网络后再试！")
                    if (onError?.invoke(jsonObject.toString()) != true) {
                        context.toast("网络故障，请检查网络后再试！")
                    }
                }
            } finally {
                // Posted from the background thread, so the dialog is closed after every outcome,
                // including the 401 early return.
                uiThread {
                    if (context is BaseActivity && showLoading) {
                        context.cancelLoading()
                    }
                }
            }
        }
    }

    private fun doPost(context: Context, urlstr: String, body: String, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, showLoading: Boolean) {
        if (context is BaseActivity && showLoading) {
            context.showLoading("请求中")
        }
        doAsync {
            AppLogger.i(SimpleHttpRequest::class.java.simpleName, "url=$urlstr, body=$body")

            try {
                val connection = createConnection(urlstr)
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.requestMethod = "POST"
                // Only the connect timeout is set, to 30 seconds; no read timeout is set here.
                connection.connectTimeout = 30 * 1000
                connection.doOutput = true
                // The body is sent as UTF-8 bytes and the stream closed before responseCode is
                // read, since reading it ends the request phase.
                val out = DataOutputStream(connection.outputStream)
                out.write(body.toByteArray(Charsets.UTF_8))
                out.flush()
                out.close()

                val code = connection.responseCode
                if (code == 401) {
                    uiThread {
                        processUnauthorized(context, code)
                        onError?.invoke("")
                    }
                    return@doAsync
                }
                val inputStream: InputStream = if (code in 200..299) {
                    connection.inputStream
                } else {
                    connection.errorStream
                }

                // Lines are joined with their terminators removed, which keeps JSON valid but
                // strips newlines inside the text.
                val reader = BufferedReader(InputStreamReader(inputStream))
                var result = ""
                var tmp = reader.readLine()
                while (tmp != null) {
                    result += tmp
                    tmp = reader.readLine()
                }
                reader.close()
                connection.disconnect()
                uiThread {
                    // Unlike doGet, every POST response goes through parseResponse.
                    parseResponse(context, result, onSuccess, onError, showLoading)
                }
            } catch (e: Exception) {
                uiThread {
                    val jsonObject = JSONObject()
                    jsonObject.putOpt("code", 501)
                    jsonObject.putOpt("message", "网络故障，请检查网络后再试！")
                    if (onError?.invoke(jsonObject.toString()) != true) {
                        // Uses a long-duration toast, where doGet's exception path uses Anko's
                        // toast.
                        Toast.makeText(context, "网络故障，请检查网络后再试！", Toast.LENGTH_LONG).show()
                    }
                }
            } finally {
                uiThread {
                    if (context is BaseActivity && showLoading) {
                        context.cancelLoading()
                    }
                }
            }
        }
    }

    /**
     * Values are inserted without URL encoding.
     */
    private fun buildCommonParams(context: Context): String {
        return "version=${DeviceInfo.getVersion(context)}&appName=${CoreApplication.appName}&pkg=${context.packageName}&source=android"
    }

    /**
     * Each request opens a new connection with the current user token from ProfileManager as a
     * Bearer header, so a token change applies to the next call.
     */
    private fun createConnection(url: String): HttpURLConnection {
        val requestUrl = URL(url)
        val connection: HttpURLConnection = requestUrl.openConnection() as HttpURLConnection

        // Only https URLs are cast to HttpsURLConnection and given the custom socket factory;
        // plain http keeps the default.
        if (requestUrl.protocol == "https") {
            (connection as HttpsURLConnection).sslSocketFactory = createSslContext().socketFactory
        }
        connection.setRequestProperty("Authorization", "Bearer ${ProfileManager.getUserToken()}")
        connection.setRequestProperty("X-App-Name", CoreApplication.appName)
        return connection
    }

    /**
     * A new TLS context is built per request; null key managers and random source leave the
     * platform defaults in place.
     */
    private fun createSslContext(): SSLContext {
        val context = SSLContext.getInstance("TLS")
        // Default trust managers validate the server certificate chain
        context.init(null, null, null)
        return context
    }
}
