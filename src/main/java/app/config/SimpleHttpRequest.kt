/*
 * Builds GET URLs and form-encoded POST bodies that always carry a shared set of client
 * parameters, runs each request on an Anko background thread and hands the response back on the UI
 * thread. The get variants go through buildUrl and then fetchAsync, post goes through postAsync,
 * and both paths end in handleResult, which treats a JSON body with code 0 as success. An onError
 * callback returns true to mark an error as handled; otherwise handleErrorCode picks a toast, a
 * dialog or a login redirect by code range. When the context is a BaseActivity and isLoading is
 * set, a loading indicator is shown before the request and cancelled after it.
 */
package app.config

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.AppManager
import app.core.CoreApplication
import app.core.db.HttpCacheEntry
import app.log.AppLogger
import com.pelrovo.core.profile.ProfileManager
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.BaseDialog
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.core.utils.SecUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.json.JSONException
import org.json.JSONObject

object SimpleHttpRequest {
    private val TAG = "SimpleHttpRequest"
    fun get(context: Context, path: String, params: String, onSuccess: ((String) -> Unit)? = null, onError: ((String) -> Boolean)? = null, isLoading: Boolean = true) {
        val url = buildUrl(path, params, context, false)
        fetchAsync(context, url, onSuccess, onError, isLoading)
    }

    /**
     * On a cache hit, onSuccess runs at once on the calling thread, skipping the network and
     * handleResult. On a miss, the body is stored with expiry now + cacheTime, so cacheTime 60000
     * keeps it for one minute. The store sits inside the success callback, which handleResult only
     * calls for code 0, so error responses are not cached.
     */
    fun getWithCache(context: Context, path: String, params: String, cacheTime: Long, onSuccess: ((String) -> Unit)? = null, onError: ((String) -> Boolean)? = null, isLoading: Boolean = true) {
        val url = buildUrl(path, params, context, false)
        val cacheData = HttpCacheEntry.getCache(url)
        // The key is the full URL, which includes userId and token, so a different user or token
        // never hits another one's entry.
        if (cacheData != null && cacheData.invalidtime > System.currentTimeMillis()) {
            onSuccess?.invoke(cacheData.data)
            AppLogger.d(TAG, "cache data : ${maskToken(url)} \n\r ${cacheData.data}")
        } else {
            fetchAsync(context, url, {
                HttpCacheEntry(url, it, System.currentTimeMillis() + cacheTime).save()
                onSuccess?.invoke(it)
            }, onError, isLoading)
        }
    }

    /**
     * The URL is built with SecUtils.appandToGet. After handleResult reports code 0, the body is
     * also passed through SecUtils.checkRes, and only a non-empty result that does not start with
     * "invalid" reaches onSuccess.
     */
    fun getWithSecurity(context: Context, path: String, params: String, onSuccess: ((String) -> Unit)? = null, onError: ((String) -> Boolean)? = null, isLoading: Boolean = true) {
        val url = buildUrl(path, params, context, true)
        fetchAsync(context, url, {
            var checked = ""
            try {
                checked = SecUtils.checkRes(context, it, true)
            } catch (e: JSONException) {
                AppLogger.w(TAG, "result is not json")
            }
            // An empty check result also covers the JSONException case above, where checked stays "".
            // Either way the raw response goes to onError, not the checked value.
            if (checked.length == 0 || checked.startsWith("invalid")) {
                onError?.invoke(it)
                AppLogger.f("http check res fail", maskToken(url), it, checked)
            } else {
                onSuccess?.invoke(it)
            }
        }, onError, isLoading)
    }

    /**
     * The body starts with the common params, then each entry is appended as &key=value with only
     * the value URL-encoded as UTF-8. For example, mapOf("a" to 1) gives
     * "version=...&source=android&a=1". An empty map sends just the common params.
     */
    fun post(context: Context, url: String, params: Map<String, Any>, onSuccess: ((String) -> Unit)? = null, onError: ((String) -> Boolean)? = null, isLoading: Boolean = true) {
        var body = ""
        body+=buildCommonParams(context)
        params.forEach {
            body="$body&${it.key}=${URLEncoder.encode(it.value.toString(),"UTF-8")}"
        }
        postAsync(context, url, body, onSuccess, onError, isLoading)
    }

    /**
     * Every request carries these six fields. Values are read from ProfileManager and DeviceInfo
     * at each call and inserted without URL encoding.
     */
    private fun buildCommonParams(context: Context):String{
        return "version=${DeviceInfo.getVersion(context)}&appName=${CoreApplication.appName}&pkg=${context.getPackageName()}&userId=${ProfileManager.getUserId()}&token=${ProfileManager.getUserToken()}&source=android"
    }

    // hides the session token before a URL or request body is logged
    private fun maskToken(text: String): String = text.replace(Regex("token=[^&]*"), "token=***")

    private fun buildUrl(path: String, params: String, context: Context, needSignature: Boolean): String {
        AppLogger.d(TAG, "url:" + path + ", params:" + params)
        val result = StringBuilder()
        if (path.endsWith("/")) {
            //去掉后面的"/"
            result.append(path.substring(0, path.length - 1))
        } else {
            result.append(path)
        }

        // A path ending in "?" keeps its own; any other path gets one appended.
        if (!path.endsWith("?")) {
            result.append("?")
        }

        val commonParam = buildCommonParams(context)
        val sb = StringBuilder(commonParam)
        if (params.isNotEmpty()) {
            sb.append('&')
            if (params.startsWith("?") || params.startsWith("&")) {
                sb.append(params.substring(1))
            } else {
                sb.append(params)
            }
        }

        val paramStr = sb.toString()
        if (needSignature) {
            // The whole parameter string, common params included, is handed to the signer, and its
            // return value replaces that string in the URL.
            result.append(SecUtils.appandToGet(context, paramStr))
        } else {
            result.append(paramStr)
        }

        val url = result.toString()
        AppLogger.d(TAG, maskToken(url))
        return url
    }

    /**
     * Only the https and http schemes are fetched; any other scheme leaves result empty, which
     * handleResult fails to parse as JSON and passes to onError. Exceptions become a synthetic
     * code 1999 JSON that goes straight to onError, bypassing handleResult.
     */
    private fun fetchAsync(context: Context, url: String, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, isLoading: Boolean) {
        if (context is BaseActivity && isLoading) context.showLoading("请求中")
        doAsync {
            AppLogger.d(TAG, maskToken(url))
            try {
                val httpUrl = URL(url)
                var result: String = ""
                when (httpUrl.getProtocol()) {
                    "https" -> {
                        result = fetchHttps(context, httpUrl)
                    }
                    "http" -> {
                        // Kotlin's readText decodes the body as UTF-8 by default.
                        result = httpUrl.readText()
                    }
                }
                uiThread {
                    handleResult(context, result, onSuccess, onError, isLoading)
                }
            } catch (e: Exception) {
                uiThread {
                    val error = JSONObject()
                    error.putOpt("code", 1999)
                    error.putOpt("error", "网络故障，请检查网络后再试！")
                    // onError returning true suppresses the toast; a null callback or a false
                    // result shows it.
                    if (onError?.invoke(error.toString()) == true) {

                    } else {
                        context.toast("网络故障，请检查网络后再试！")
                    }
                }
            } finally {
                // Runs on every outcome, including the exception path that never reaches
                // handleResult.
                uiThread {
                    if (context is BaseActivity && isLoading) context.cancelLoading()
                }
            }
        }
    }

    /**
     * A non-200 status, including other 2xx codes, becomes a code 1999 JSON with the status in its
     * message and goes through handleResult. For example, a 500 with onError not returning true
     * ends in the 1000..1999 toast showing that message.
     */
    private fun postAsync(context: Context, url: String, body: String, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, isLoading: Boolean) {
        if (context is BaseActivity && isLoading) context.showLoading("请求中")
        doAsync {
            AppLogger.d(TAG, "url=$url, body=${maskToken(body)}")
            try {
                val httpUrl = URL(url)
                val con = httpUrl.openConnection() as HttpURLConnection
                val protocol = httpUrl.protocol
                if (protocol == "https"){
                    val connection = con as HttpsURLConnection
                    // HTTPS connections get the socket factory from createSslContext; plain http
                    // uses the connection as opened.
                    connection.sslSocketFactory = createSslContext(context, httpUrl).getSocketFactory()
                }

                con.requestMethod = "POST"
                con.connectTimeout = 30000
                con.doOutput = true

                // writeBytes keeps only the low eight bits of each char. Closing the stream
                // through use finishes sending the body before the status is read.
                DataOutputStream(con.outputStream).use { dataOutputStream ->
                    dataOutputStream.writeBytes(body)
                    dataOutputStream.flush()
                }

                var res = ""

                if (200 == con.responseCode) {
                    // the input stream throws for error status codes, so it is only opened on success
                    val input = BufferedReader(InputStreamReader(con.inputStream))
                    // Lines are joined without separators, so any newlines in the response are
                    // lost.
                    var line = input.readLine()
                    while (line != null) {
                        res += line
                        line = input.readLine()
                    }
                    input.close()
                } else {
                    val error = JSONObject()
                    error.putOpt("code", 1999)
                    error.putOpt("error", "网络故障[" + con.responseCode + "]，请稍后重试！")
                    res = error.toString()
                }
                con.disconnect()
                uiThread {
                    handleResult(context, res, onSuccess, onError, isLoading)
                }
            } catch (e: Exception) {
                uiThread {
                    val error = JSONObject()
                    error.putOpt("code", 1999)
                    error.putOpt("error", "网络故障，请检查网络后再试！")
                    if (onError?.invoke(error.toString()) == true) {

                    } else {
                        Toast.makeText(context, "网络故障，请检查网络后再试！", Toast.LENGTH_LONG).show()
                    }
                }
            } finally {
                uiThread {
                    if (context is BaseActivity && isLoading) context.cancelLoading()
                }
            }
        }
    }

    /**
     * Success means the body parses as a JSON object whose code is 0, and onSuccess receives the
     * raw string. A non-zero code goes to onError first, and to handleErrorCode only if onError is
     * null or returns false. A JSON object without code, or non-JSON text, goes to onError alone
     * with no default UI.
     */
    internal fun handleResult(context: Context, result: String, onSuccess: ((String) -> Unit)?, onError: ((String) -> Boolean)?, isLoading: Boolean) {
        AppLogger.d(TAG, result)

        try {
            val jo = JSONObject(result)
            if (jo.has("code")) {
                val code = jo.optInt("code")
                if (code == 0) {
                    onSuccess?.invoke(result)
                } else {
                    if (onError?.invoke(result) == true) {

                    } else {
                        val error = jo.optString("error")
                        handleErrorCode(code, error, context)
                    }
                }
            } else {
                onError?.invoke(result)
            }
        } catch (e: JSONException) {
            AppLogger.w(TAG, "result is not json")
            onError?.invoke(result)
        } finally {
            // This runs after the callbacks, so the indicator stays up while onSuccess or onError
            // execute.
            if (context is BaseActivity && isLoading) context.cancelLoading()
        }
    }

    /**
     * Codes outside 1000..1999, 2000..2999 and 9000..9999, such as 500 or 3000, produce no UI at
     * all. The 9000 range ignores the server message and shows a fixed text before sending the
     * user to login.
     */
    private fun handleErrorCode(code: Int, error: String, context: Context) {
        when (code) {
            in 1000..1999 -> {
                context.toast(error)
            }
            in 2000..2999 -> {
                // A dialog needs a fragment manager, so other contexts fall back to a toast of the
                // same message.
                if (context is FragmentActivity) {
                    val builder = BaseDialog.Builder()
                    builder.setTitle("请求失败")
                    builder.setMsg(error)
                    builder.setPositiveBtn("我知道了", object : BaseDialog.ClickListener {
                        override fun onClick(v: View, dialog: DialogFragment, which: Int) {
                            dialog.dismiss()
                        }
                    })
                    builder.create().show(context.supportFragmentManager, null)
                } else {
                    context.toast(error)
                }
            }
            in 9000..9999 -> {
                context.toast("登录已过期，请重新登录！")
                AppManager.gotoLogin(context)
            }
        }
    }

    // uses the platform's default trust managers, so the server certificate is verified
    internal fun createSslContext(context: Context, url: URL): SSLContext {
        val sslcontext = SSLContext.getInstance("TLS")
        sslcontext.init(null, null, null)
        return sslcontext
    }

    /**
     * Uses the connection's default GET method. The whole body is read as bytes and decoded as
     * UTF-8, the stream is closed by use, and then the connection is disconnected. The status is
     * not checked here, so an error status surfaces as an exception from inputStream, which
     * fetchAsync catches.
     */
    internal fun fetchHttps(context: Context, url: URL):String {
        val connection = url.openConnection() as HttpsURLConnection
        val sslContext = createSslContext(context, url)
        connection.sslSocketFactory = sslContext.getSocketFactory()
        val input = connection.inputStream
        return input.use { it.readBytes() }.toString(Charsets.UTF_8).also { connection.disconnect() }
    }
}
