package com.lantevel.locationmocker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.EditText
import app.config.HostConfig
import app.config.SimpleHttpRequest
import app.core.AppManager
import app.settings.AppSettings
import app.settings.PreferenceStore
import com.lantevel.locationmocker.AppRunner.waitFor
import com.lantevel.locationmocker.activity.MainActivity
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.activity.BaseLoginActivity
import com.pelrovo.core.activity.BaseRegisterActivity
import com.pelrovo.core.dialog.BaseLoadingDialog
import com.pelrovo.core.profile.ProfileManager
import com.pelrovo.core.profile.parseLoc
import com.pelrovo.core.profile.refreshVipDate
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.core.utils.md5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import org.json.JSONObject

/** Server replacement, HTTP layer, settings, login, register, profile: each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private inline fun <reified T : Activity> top(): T? =
        AppManager.activityList.mapNotNull { it.get() }.filterIsInstance<T>().lastOrNull { !it.isFinishing }

    private fun followAll() = AppManager.activityList.lastOrNull()?.get()?.let { AppRunner.follow(it) }

    private fun type(vararg pairs: Pair<EditText, String>) = pairs.forEach { (e, s) -> e.setText(s) }

    /** The clickable Compose node showing text in the latest dialog, while that dialog shows. */
    private fun composeButton(text: String): SemanticsNode? {
        fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: listOf())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return null
        val root = roots(dialog.window!!.decorView).filterIsInstance<RootForTest>().firstOrNull() ?: return null
        return nodes(root.semanticsOwner.rootSemanticsNode).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.contains(SemanticsActions.OnClick)
        }
    }

    /** Clicks the Compose node showing text in the latest dialog, as a tap would. */
    private fun clickCompose(text: String) = composeButton(text)!!.config[SemanticsActions.OnClick].action!!.invoke()

    private fun loadingShown(a: BaseActivity) = a.supportFragmentManager.fragments.any { it is BaseLoadingDialog }

    /** The app's singletons outlive one test's Application: start each test as a fresh install. */
    @Before
    fun freshInstall() {
        PreferenceStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        AppSettings.settings = null
        AppManager.activityList.clear()
    }

    @Test
    fun expiredSessionLeadsToLoginWhereUserRegistersAndLogsIn() {
        // a session the server no longer knows: the splash's settings request answers 9001
        ProfileManager.saveUserInfo("999", "expired", "13800000000", 0)
        AppRunner.launch()
        assertTrue(waitFor { followAll(); top<BaseLoginActivity>() != null })
        assertFalse(ProfileManager.isLoggedIn())
        val login = top<BaseLoginActivity>()!!
        val phone = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')

        login.loginBinding.loginRegister.performClick()
        followAll()
        val register = top<BaseRegisterActivity>()!!
        register.registerBinding.apply {
            type(registerPhone to phone, registerPsw to "abc123", registerPswConfirm to "abc123")
            registerConfirm.performClick()
        }
        assertTrue(waitFor { register.isFinishing })
        assertEquals("注册成功，请登录！", ShadowToast.getTextOfLatestToast())

        login.loginBinding.apply {
            type(loginPhone to phone, loginPsw to "abc124")
            loginConfirm.performClick()
            assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "账号或密码错误" })
            assertFalse(ProfileManager.isLoggedIn())
            type(loginPsw to "abc123")
            loginConfirm.performClick()
        }
        assertTrue(waitFor { ProfileManager.isLoggedIn() })
        followAll()
        assertTrue(top<MainActivity>() != null && AppManager.activityList.last().get() is MainActivity)
    }

    @Test
    fun loginRulesAndAccountBoundToAnotherDevice() {
        AppRunner.server()
        val login = Robolectric.buildActivity(BaseLoginActivity::class.java, Intent(AppRunner.app, BaseLoginActivity::class.java)).setup().get()
        login.loginBinding.apply {
            for ((p, w, field) in listOf(Triple("2380000000a", "abc123", loginPhoneLayout), Triple("13800000000", "abc12!", loginPswLayout),
                    Triple("13800000000", "abcdefgh123456789", loginPswLayout))) {
                type(loginPhone to p, loginPsw to w)
                loginConfirm.performClick()
                assertNotNull("$p $w", field.error)
                assertFalse(loadingShown(login))
            }
        }
        // registered from another device: this device's login is refused with 2001
        val phone = "137" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        URL("${HostConfig.getCustomHost()}/user/register?userName=$phone&password=${"abc123".md5()}&uuid=other-device").readText()
        login.loginBinding.apply {
            type(loginPhone to phone, loginPsw to "abc123")
            loginConfirm.performClick()
        }
        assertTrue(waitFor { AppRunner.dialogs(login).any { d -> d.dialog?.window?.decorView?.let { "账号已绑定" in AppRunner.texts(it) } == true } })
        assertFalse(ProfileManager.isLoggedIn())
    }

    @Test
    fun settingsAreFetchedAtMostDailyAndTheLaunchNoticeShowsOnce() {
        val server = AppRunner.server()
        server.setSetting("probe", "7")
        try {
            AppRunner.launch()
            assertTrue(waitFor { AppSettings.getInt("probe") == 7 })
            // the next start reads the kept settings; the notice shows once, on the first main screen after them
            val second = AppRunner.launch()
            assertEquals(1, AppManager.activityList.mapNotNull { it.get() as? MainActivity }.count { a -> AppRunner.dialogs(a).any { d -> d.dialog?.window?.decorView?.let { "欢迎使用！" in AppRunner.texts(it) } == true } })
            server.setSetting("probe", "8")
            AppSettings.requestSettings(second)
            Thread.sleep(300)
            AppRunner.idle()
            assertEquals(7, AppSettings.getInt("probe"))
            // a day later the settings are asked for again
            PreferenceStore.putLong("key.app.settings.last.refresh", System.currentTimeMillis() - 25 * 3600 * 1000L)
            AppSettings.requestSettings(second)
            assertTrue(waitFor { AppSettings.getInt("probe") == 8 })
        } finally {
            server.setSetting("probe", null)
        }
    }

    @Test
    fun requestsShowLoadingPostAndSecureGet() {
        val main = AppRunner.launch() as BaseActivity
        val uuid = "dev-" + System.nanoTime()
        var saved: String? = null
        SimpleHttpRequest.post(main, HostConfig.customHost + "/favorite/location/save",
                mapOf("name" to "家 & 公司", "uuid" to uuid, "type" to 1, "latitude" to 39.9, "longitude" to 116.4), { saved = it })
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(loadingShown(main))
        assertTrue(waitFor { saved != null })
        var all: String? = null
        SimpleHttpRequest.getWithSecurity(main, HostConfig.customHost + "/favorite/location/getAll", "uuid=$uuid", { all = it })
        SimpleHttpRequest.get(main, HostConfig.mainHost + "/appSettings/querySettings", "", {})
        assertTrue(waitFor { all != null && !loadingShown(main) }) // neither request leaves its dialog behind
        assertTrue(all, all!!.contains("\"name\":\"家 & 公司\""))
    }

    /** The core library's requests: a server that answers 401 (an expired login) leads to the login screen. */
    @Test
    fun libraryRequestAnswered401LeadsToLogin() {
        val main = AppRunner.launch() as BaseActivity
        val expired = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { createContext("/") { it.sendResponseHeaders(401, -1); it.close() }; start() }
        val url = "http://127.0.0.1:${expired.address.port}/user/info"
        val errors = mutableListOf<String>()
        val onError = { body: String -> errors.add("$body:${Looper.myLooper() == Looper.getMainLooper()}") }
        try {
            com.pelrovo.core.net.SimpleHttpRequest.get(main, url, "", onError = onError)
            assertTrue(waitFor { errors.size == 1 })
            com.pelrovo.core.net.SimpleHttpRequest.post(main, url, JSONObject(), onError = onError)
            assertTrue(waitFor { errors.size == 2 })
        } finally {
            expired.stop(0)
        }
        assertEquals(listOf(":true", ":true"), errors)
        assertEquals("登录已过期，请重新登录！", ShadowToast.getTextOfLatestToast())
        val started = generateSequence { shadowOf(AppRunner.app).nextStartedActivity }
        assertTrue(started.any { it.component?.className == AppManager.defaultLoginActivity.name })
    }

    @Test
    fun refreshVipDateStoresTheVipTimeAndUnpaidOpensTheCreateOrderPage() {
        // a logged-in user, whose stale local vip time the server's answer replaces
        AppRunner.server()
        val phone = "136" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        URL("${HostConfig.customHost}/user/register?userName=$phone&password=p").readText()
        val user = JSONObject(URL("${HostConfig.customHost}/user/login?userName=$phone&password=p").readText()).getJSONObject("data")
        ProfileManager.saveUserInfo(user.getString("userId"), user.getString("token"), phone, 5)
        val main = AppRunner.launch() as BaseActivity
        val dates = mutableListOf<Long>()
        refreshVipDate(main) { dates.add(it) }
        assertTrue(waitFor { composeButton("开通付费功能") != null })
        assertEquals(0L, PreferenceStore.getLong("vip_time"))
        assertEquals(listOf<Long>(), dates) // unpaid: no date is handed on
        clickCompose("开通付费功能")
        AppRunner.idle(1)
        val next = org.robolectric.Shadows.shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("${HostConfig.getCustomHost()}/public/create-order?app_name=LocationMocker&user_id=${user.getString("userId")}", next.dataString)
    }

    @Test
    fun parseLocUnpaidShowsTheVipDialogAndNoLocation() {
        val main = AppRunner.launch() as BaseActivity
        var parsed = false
        parseLoc(main, "北京市 天安门") { _, _ -> parsed = true }
        assertTrue(waitFor { composeButton("取消") != null })
        clickCompose("取消")
        AppRunner.idle()
        assertNull(composeButton("取消"))
        assertFalse(parsed)
    }

    @Test
    fun sendSysInfoPostsTheDeviceInfoAndRecordsItsMarker() {
        val main = AppRunner.launch() as BaseActivity
        ProfileManager.sendSysInfo(main)
        assertTrue(waitFor { PreferenceStore.getInt("sys_info_serial") != -1 && !loadingShown(main) })
        val info = DeviceInfo.getSysInfoJSON(main)
        val held = AppRunner.server().deviceInfo(info.getString("uuid"))!!
        info.keys().forEach { assertEquals(it, info.get(it).toString(), held[it]) }
    }

    @Test
    fun deviceQueriesCarryTheWifiMacAndWholeValues() {
        val main = AppRunner.launch()
        fun params(query: String) = query.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val wifi = main.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setBSSID("11:22:33:44:55:66"); shadowOf(it).setSSID("a&b c"); shadowOf(it).setMacAddress("aa:bb:cc:dd:ee:ff")
        })
        // the connected network alone, then found by a scan
        for (scan in listOf(listOf(), listOf(ScanResult().apply { BSSID = "11:22:33:44:55:66"; SSID = "a&b c" }))) {
            shadowOf(wifi).setScanResults(scan)
            assertEquals("aa:bb:cc:dd:ee:ff", JSONObject(params(DeviceInfo.getCellAndWifiInfoQuery(main))["wifiInfo"]!!).getString("mac"))
        }
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(main.getSystemService(TelephonyManager::class.java)).setLine1Number("+8613800000000")
        assertEquals("+8613800000000", params(DeviceInfo.getSysInfoQuery(main))["phoneNum"])
    }

    @Test
    fun cacheHitAndExpiredEntry() {
        val server = AppRunner.server()
        val url = HostConfig.mainHost + "/manage_mob_ad/queryMobAds"
        val got = mutableListOf<String>()
        fun ask() = SimpleHttpRequest.getWithCache(AppRunner.app, url, "adType=77", 1500, { got.add(it) }, null, false)
        fun adds() = got.last().split("imgUrl").size - 1
        server.addAd(77, "{\"imgUrl\":\"a\"}")
        ask()
        assertTrue(waitFor { got.size == 1 })
        server.addAd(77, "{\"imgUrl\":\"b\"}")
        ask()
        assertEquals(2, got.size) // a hit answers at once
        assertEquals(1, adds())
        Thread.sleep(1600)
        ask()
        assertTrue(waitFor { got.size == 3 })
        assertEquals(2, adds())
        server.addAd(77, "{\"imgUrl\":\"c\"}")
        ask()
        assertEquals(4, got.size) // the fresh entry is the one read
        assertEquals(2, adds())
    }
}
