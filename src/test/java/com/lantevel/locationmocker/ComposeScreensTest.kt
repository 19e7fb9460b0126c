/*
 * Runs the core and map libraries' Compose screens the way an app would. Main and Settings
 * subclass the library's base activities, and other screens are set directly as an activity's
 * content. Reads and taps go through ComposeNodes, which collect the semantics nodes of the
 * activity window and of each shown dialog, so a label such as "广告" or "Close" is what a user
 * would see. Before and after each test, the cached preference store, the settings and every ad
 * list are cleared, so a launch notice or ad from one test cannot show in another.
 */
package com.lantevel.locationmocker

import android.content.Intent
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.preference.PreferenceFragmentCompat
import app.core.AppManager
import app.settings.AppSettings
import app.settings.PreferenceStore
import com.lantevel.locationmocker.AppRunner.waitFor
import com.lantevel.locationmocker.ComposeNodes.click
import com.lantevel.locationmocker.ComposeNodes.label
import com.lantevel.locationmocker.ComposeNodes.labels
import com.lantevel.locationmocker.ComposeNodes.nodes
import com.lantevel.locationmocker.activity.SettingsFragment
import com.pelrovo.baidumap.BaiduMapImpl
import com.pelrovo.core.activity.BaseMainActivity
import com.pelrovo.core.activity.BaseSettingsActivity
import com.pelrovo.core.activity.PreviewBaseAboutActivity
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.ad.BannerAdViewCompose
import com.pelrovo.core.ad.SplashAdViewCompose
import com.pelrovo.core.dialog.StatementDialogCompose
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The core and map libraries' Compose screens, each run as its caller runs it. */
@RunWith(RobolectricTestRunner::class)
class ComposeScreensTest {
    /** A caller's main screen on the core library's base. */
    class Main : BaseMainActivity() {
        /**
         * Counts onExitConfirmed calls, so the back test can tell a cancelled exit from a
         * confirmed one.
         */
        var exits = 0

        @Composable
        override fun renderContent() = Text("主页内容")

        override fun onExitConfirmed() {
            exits++
        }
    }

    class Settings : BaseSettingsActivity() {
        /**
         * Hosts the app's own SettingsFragment, so the base screen is tested with the real
         * preference rows.
         */
        override fun getPreferenceFragment() = SettingsFragment()
    }

    /** Each test starts as a fresh install. */
    @Before
    fun freshInstall() {
        // PreferenceStore keeps its instance in a static field named prefs; it is nulled through
        // reflection, and AppSettings.settings with it, to drop what earlier tests stored in
        // memory.
        PreferenceStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        AppSettings.settings = null
        AppRunner.clearAds()
    }

    /** Leaves Compose idle and no ads behind. */
    @After
    fun leave() {
        ComposeNodes.settle()
        // The reset runs again after settle, so what this test stored does not reach later test
        // classes.
        freshInstall()
    }

    @Test
    fun mainScreenShowsAdAndNoticeOnceAndExitsOnConfirmOnly() {
        // Both url and imgUrl point at localhost:1; the test checks the ad's labels, not its
        // picture.
        AppRunner.server().addAd(AdItem.ADTYPE_IMAGE, """{"actionType":1,"url":"https://localhost:1/ad","imgUrl":"https://localhost:1/ad.png"}""")
        // what an earlier start fetched: the image list and the settings with their launch notice
        AdManager.loadImageAd(AppRunner.app, null)
        AppSettings.requestSettings(AppRunner.app)
        // Both requests answer on other threads; waiting for the image list and the launchNotice
        // setting before launch makes them present when the main screen opens.
        assertTrue(waitFor { AdManager.imageAds.isNotEmpty() && AppSettings.getObject("launchNotice") != null })
        // The launcher's follow chain then ends on Main, which the cast below requires.
        AppManager.defaultMainActivity = Main::class.java
        val main = AppRunner.launch() as Main
        // The labels are passed as the assertion message, so a failure prints everything that was
        // shown.
        assertTrue(labels(main).toString(), labels(main).containsAll(listOf("主页内容", "广告", "Close", "公告", "欢迎使用！")))
        click(main, "Close")
        click(main, "我知道了")
        assertFalse(labels(main).any { it == "Close" || it == "公告" })
        // the notice shows once: the next start has none
        val again = Robolectric.buildActivity(Main::class.java).setup().get()
        AppRunner.idle()
        assertFalse("公告" in labels(again))
        again.finish()
        // Back asks first: cancel stays, confirm tells the hook once and exits
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        main.dispatchKeyEvent(back)
        AppRunner.idle()
        assertTrue("退出应用？" in labels(main))
        // The first back only asks 退出应用？ and must not call onExitConfirmed; 取消 closes the question
        // and leaves the activity running.
        assertEquals(0, main.exits)
        click(main, "取消")
        assertFalse("退出应用？" in labels(main))
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(back)
        AppRunner.idle()
        click(main, "退出应用")
        // After the second back, 退出应用 must call the hook exactly once and finish the activity.
        assertEquals(1, main.exits)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aboutScreenByIntentShowsNameAndVersion() {
        val main = AppRunner.launch()
        val intent = Intent().setClassName(main.packageName, PreviewBaseAboutActivity::class.java.name)
        // The about activity is addressed by class name, and a non-null resolveActivity shows that
        // the manifest declares it before follow builds it.
        assertNotNull(main.packageManager.resolveActivity(intent, 0))
        main.startActivity(intent)
        val about = AppRunner.follow(main)
        assertTrue(about is PreviewBaseAboutActivity)
        // Its labels must include the app name and the version string.
        assertTrue(labels(about).containsAll(listOf("LocationMocker", "1.0")))
    }

    @Test
    fun settingsScreenHostsTheSettingsAndItsDialogCancels() {
        AppRunner.launch()
        // The controller is kept so the screen can be recreated later.
        val screen = Robolectric.buildActivity(Settings::class.java).setup()
        val settings = screen.get()
        AppRunner.idle()
        val list = settings.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single().listView
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The rows are read as the list's laid-out children, so only rows already on screen are
        // searched.
        assertTrue(rows.flatMap { AppRunner.texts(it) }.containsAll(listOf("定位设置", "后台运行设置", "关于")))
        // a brand without a guide: the notice has only its cancel, which closes it
        rows.first { "后台运行设置" in AppRunner.texts(it) }.performClick()
        AppRunner.idle()
        // The click must open a notice titled 不支持机型, and its 我知道了 button must close it.
        assertTrue("不支持机型" in labels(settings))
        click(settings, "我知道了")
        assertFalse("不支持机型" in labels(settings))
        // recreated, as by a rotation: the restored settings give way to the new ones
        screen.recreate()
        AppRunner.idle()
        // After recreate, exactly one PreferenceFragmentCompat must remain, and it must be
        // visible.
        assertTrue(screen.get().supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single().isVisible)
    }

    @Test
    fun statementAgreesOnlyOnceTickedAndCancels() {
        val main = AppRunner.launch() as ComponentActivity
        val answers = mutableListOf<Int>()
        // The result lambda records each value it receives, so the clicks below can be checked in
        // order.
        main.setContent { StatementDialogCompose("用户协议", "请阅读以下协议", "同意", "退出", { answers.add(it) }) }
        AppRunner.idle()
        // Agree counts as enabled when its node lacks the Disabled property.
        fun agreeEnabled() = SemanticsProperties.Disabled !in nodes(main).first { it.label() == "同意" }.config
        assertFalse(agreeEnabled())
        // The only toggleable node is the check box, and ticking it must enable agree.
        nodes(main).first { SemanticsProperties.ToggleableState in it.config }.click()
        assertTrue(agreeEnabled())
        click(main, "同意")
        click(main, "退出")
        // Agree must pass 1 and exit must pass 2, in click order.
        assertEquals(listOf(1, 2), answers)
    }

    @Test
    fun bannerShowsTheBannerListAndNothingWhenEmpty() {
        AppRunner.server().addAd(AdItem.ADTYPE_BANNER, """{"actionType":1,"url":"https://localhost:1/banner","imgUrl":"https://localhost:1/b.png"}""")
        val main = AppRunner.launch() as ComponentActivity
        AdManager.loadBannerAd(main, null)
        assertTrue(waitFor { AdManager.bannerAds.isNotEmpty() })
        // The list is held in a mutableStateOf, so setting it empty below recomposes the banner
        // with nothing to show.
        val ads = mutableStateOf(AdManager.bannerAds)
        main.setContent { BannerAdViewCompose(ads.value) }
        AppRunner.idle()
        // the banner opens its page
        click(main, "广告")
        assertEquals("https://localhost:1/banner", shadowOf(AppRunner.app).nextStartedActivity.dataString)
        ads.value = arrayListOf()
        AppRunner.idle()
        assertFalse("广告" in labels(main))
        // a splash keeps the ad it drew while it recomposes
        val listed = ArrayList((0..9).map { AdItem(JSONObject().put("actionType", 1).put("url", "https://localhost:1/$it").put("imgUrl", "b.png")) })
        // Clicks 广告 and returns the data of the started activity, which names the ad being shown.
        fun shown(): String { click(main, "广告"); return shadowOf(AppRunner.app).nextStartedActivity.dataString!! }
        val paused = mutableStateOf(false)
        main.setContent { SplashAdViewCompose(listed, paused = paused.value) }
        AppRunner.idle()
        val first = shown()
        // Each of three toggles of paused recomposes the splash, and each time the same url must
        // open, so recomposing does not switch to another ad.
        repeat(3) { paused.value = !paused.value; AppRunner.idle(); assertEquals(first, shown()) }
        // its count stops with it, leaving nothing for the next test's looper
        main.setContent { }
        AppRunner.idle()
    }

    @Test
    fun offlineMapListsCitiesAndADownloadRunsToDone() {
        val main = AppRunner.launch() as ComponentActivity
        main.setContent { BaiduMapImpl().OfflineMapLayout() }
        AppRunner.idle()
        // The list must show the nationwide base package and provinces; cities appear only after a
        // province is expanded.
        assertTrue(labels(main).containsAll(listOf("全国基础包", "北京市", "广东省")))
        // the button on the row of name: expand, download, or the download state
        fun button(name: String) = nodes(main).let { all -> all.drop(all.indexOfFirst { it.label() == name }).first { SemanticsActions.OnClick in it.config } }
        button("广东省").click()
        // a city not downloaded yet (the stand-in keeps downloads for the whole run)
        val city = listOf("广州市", "深圳市").first { button(it).label() == "" }
        button(city).click()
        // Idles one second of looper time per round, for up to 30 rounds, until the button reads
        // 已下载.
        repeat(30) { if (button(city).label() != "已下载") AppRunner.idle(1) }
        assertEquals("已下载", button(city).label())
    }
}
