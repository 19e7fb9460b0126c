/*
 * Checks the app's ad handling end to end under Robolectric. Each test queues ad JSON on the
 * server through AppRunner.serveAd and launches the app with AppRunner.launch. It then polls with
 * AppRunner.waitFor until AdManager's static lists fill from the request threads. Later screens
 * are built by AppRunner.follow or by Robolectric directly. Clicks are checked through the next
 * started activity, the notification list or a captured WeChat request. The server's queue and
 * AdManager's lists outlive a test, so the After hook empties both; otherwise an ad served in one
 * test would reach the next.
 */
package com.lantevel.locationmocker

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.GridView
import androidx.core.view.children
import app.config.HostConfig
import app.core.ViewIds
import com.baidu.mapapi.search.core.PoiInfo
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.activity.SearchResultActivity
import com.lantevel.locationmocker.activity.WebActivity
import com.pelrovo.core.ad.AdDialog
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.ad.BannerAdView
import com.pelrovo.core.ad.RecommendActivity
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.CountTask
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The ad lists from the server replacement, loaded at the app's start: banners, recommendations, clicks. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Read through ApplicationProvider on every access, so it is the application of the test that
     * is running, not one captured when the class was built.
     */
    private val app get() = AppRunner.app

    /**
     * Runs after every test, passing or failing, and clears the server's ad queue and the four
     * AdManager lists: splash, banner, image and recommend.
     */
    @After
    fun noAds() = AppRunner.clearAds()

    /**
     * Builds a new RecommendActivity through create, start and resume on each call, so the grid
     * holds whatever AdManager.recommendADS holds at that moment; the !! fails the test if no grid
     * has that id.
     */
    private fun recommendGrid(): GridView =
        Robolectric.buildActivity(RecommendActivity::class.java, Intent(app, RecommendActivity::class.java)).setup().get()
            .findViewById(ViewIds.recommend_activity_grid)!!

    /**
     * Keeps only the BannerAdView children of the ad_banner container, so an empty result means
     * the slot exists without a banner, while a missing container throws.
     */
    private fun banners(activity: android.app.Activity) =
        activity.findViewById<ViewGroup>(R.id.ad_banner)!!.children.filterIsInstance<BannerAdView>().toList()

    @Test
    fun theListsLoadAtTheStartLeavingOutInstalledApps() {
        AppRunner.serveAd(AdItem.ADTYPE_IMAGE, "image")
        AppRunner.serveAd(AdItem.ADTYPE_BANNER, "banner")
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "recommend", "desc" to "d")
        // This app ad names this app's own package, which is installed, so the assertions below
        // expect it to be dropped from the recommend list.
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "installed", "actionType" to AdItem.TYPE_APP, "packageName" to app.packageName)
        AppRunner.launch()
        // waitFor runs up to 100 rounds of main-looper idle plus a 50 ms sleep, about five
        // seconds, because the ad requests answer on real threads.
        assertTrue(AppRunner.waitFor { AdManager.imageAds.isNotEmpty() && AdManager.bannerAds.isNotEmpty() && AdManager.recommendADS.isNotEmpty() })
        assertEquals(listOf("image"), AdManager.imageAds.map { it.title })
        assertEquals(listOf("banner"), AdManager.bannerAds.map { it.title })
        // Only "recommend" is left: "installed" carries this app's package name and is filtered
        // out.
        assertEquals(listOf("recommend"), AdManager.recommendADS.map { it.title })
    }

    @Test
    fun bannerListShowsInTheWebAndSearchResultSlots() {
        AppRunner.serveAd(AdItem.ADTYPE_BANNER, "banner")
        val main = AppRunner.launch()
        assertTrue(AppRunner.waitFor { AdManager.bannerAds.isNotEmpty() })
        // WebActivity.start only records the intent; follow then builds the activity, and single()
        // requires exactly one banner in its slot.
        WebActivity.start(main, "${HostConfig.mainHost}/help")
        val banner = banners(AppRunner.follow(main)).single()
        // The banner's picture is the temp PNG from serveAd, loaded off the main thread, so the
        // drawable is polled rather than read at once.
        assertTrue(AppRunner.waitFor { banner.imageView.drawable != null })
        banner.performClick()
        // serveAd defaults url to mainHost/ad/<title>, so clicking the ad titled "banner" must
        // start a view of mainHost/ad/banner.
        assertEquals(Uri.parse("${HostConfig.mainHost}/ad/banner"), shadowOf(app).nextStartedActivity.data)
        // a long result list gets the banner too
        val results = ArrayList((1..15).map { PoiInfo().apply { name = "p$it" } })
        val search = Robolectric.buildActivity(SearchResultActivity::class.java,
            Intent(app, SearchResultActivity::class.java).putParcelableArrayListExtra("intent.key.search.results", results)).setup().get()
        assertEquals(1, banners(search).size)
    }

    @Test
    fun recommendScreenShowsTheRecommendList() {
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "one", "desc" to "first")
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "two", "desc" to "second")
        AppRunner.launch()
        // Both ads must be loaded first, because the grid below is built once and checked once.
        assertTrue(AppRunner.waitFor { AdManager.recommendADS.size == 2 })
        val texts = AppRunner.texts(recommendGrid())
        // AppRunner.texts visits visible TextViews depth first, so each cell yields its title and
        // then its desc, cell after cell in list order.
        assertEquals(listOf("one", "first", "two", "second"), texts)
    }

    @Test
    fun anAdClickOpensItsPageDownloadsItsAppOrOpensItsMiniProgram() {
        // The app ad's download url is a temp file holding the text "apk", so the file the app
        // saves can be compared with it.
        val apk = File.createTempFile("other", ".apk").apply { deleteOnExit(); writeText("apk") }
        // Three recommend ads, one per action type, in grid order: the default web page, an app of
        // another package with a file URL, and a mini program with id and path.
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "web")
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "app", "actionType" to AdItem.TYPE_APP, "packageName" to "com.example.other",
            "url" to apk.toURI().toString())
        AppRunner.serveAd(AdItem.ADTYPE_RECOMMEND, "mini", "actionType" to AdItem.TYPE_MINI_PROGRAM, "miniProgramId" to "gh_1",
            "miniProgramPath" to "pages/index")
        AppRunner.launch()
        assertTrue(AppRunner.waitFor { AdManager.recommendADS.size == 3 })
        val sent = mutableListOf<BaseReq>()
        // The WeChat API object is swapped for one that reports success and records each request,
        // so the mini program click is captured here.
        App.wxOpenApi!!.wxApi = object : IWXAPI {
            override fun registerApp(appId: String) = true
            override fun sendReq(req: BaseReq) = sent.add(req)
        }
        val grid = recommendGrid()
        // Clicks go through performItemClick with the child view at that position, so all three
        // cells must be laid out as grid children.
        fun click(position: Int) = grid.performItemClick(grid.getChildAt(position), position, position.toLong())

        click(0)
        assertEquals(Uri.parse("${HostConfig.mainHost}/ad/web"), shadowOf(app).nextStartedActivity.data)
        // the app's APK is downloaded and its install offered through the FileProvider
        click(1)
        // The finished download shows up as a notification whose content intent is the install
        // request.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(AppRunner.waitFor { notifications.allNotifications.isNotEmpty() })
        val install = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install URI's authority must be the package name plus .download.fileprovider, and
        // its last segment must be the name of the file at ImageDownloader.getApkLocalPath for the
        // ad's url.
        assertEquals("${app.packageName}.download.fileprovider", install.data!!.authority)
        val downloaded = File(ImageDownloader.getApkLocalPath(apk.toURI().toString()))
        assertEquals(downloaded.name, install.data!!.lastPathSegment)
        assertEquals("apk", downloaded.readText())
        click(2)
        // The only request sent must be the mini program launch, with userName and path equal to
        // the ad's miniProgramId and miniProgramPath.
        val mini = sent.single() as WXLaunchMiniProgram.Req
        assertEquals("gh_1" to "pages/index", mini.userName to mini.path)
    }

    @Test
    fun emptyListsShowNoBannerNoDialogAndNoAd() {
        // No ad is served in this test, so every list the server answers with is empty.
        val main = AppRunner.launch() as MainActivity
        // the empty lists answer
        repeat(10) { Thread.sleep(50); AppRunner.idle() }
        AdManager.dialogTask = CountTask()
        // pauseAndResume calls onPause and onResume through the instrumentation, lays the window
        // out again and idles one second, so any dialog a resume shows is already a fragment when
        // the next line checks.
        AppRunner.pauseAndResume(main)
        assertTrue(AppRunner.dialogs(main).none { it is AdDialog })
        // Only a key-down is sent; the exit dialog must exist but have no content view.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppRunner.idle()
        assertNull(main.exitDialog!!.contentView)
        WebActivity.start(main, "${HostConfig.mainHost}/help")
        assertTrue(banners(AppRunner.follow(main)).isEmpty())
        // The recommend grid built from the empty list must have no items.
        assertEquals(0, recommendGrid().count)
    }
}
