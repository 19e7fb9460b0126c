/*
 * Drives the app's offline-map screens and its city picker under Robolectric, against the
 * MKOfflineMap classes on the test class path. Each download test finds a city's group row by
 * name, taps that row's download button through download(), and gets back what the row showed at
 * the start and after each change the adapter reported while the click and the idling ran.
 * noDownloads runs both before and after every test and empties the static "downloaded" map of
 * MKOfflineMap, so a city finished in one test counts as not downloaded in the next. Adapters,
 * lists and city fields are read straight off the activities and the fragment.
 */
package com.lantevel.locationmocker

import android.app.Activity
import android.content.Intent
import android.database.DataSetObserver
import android.view.View
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import app.res2.ViewIds
import com.baidu.mapapi.map.offline.MKOfflineMap
import com.lantevel.locationmocker.activity.OfflineMapActivity
import com.lantevel.locationmocker.activity.SelectCityActivity
import com.pelrovo.baidumap.BaiduOfflineMapFragment
import com.pelrovo.baidumap.BaiduOfflineMapLayout
import com.pelrovo.mapcore.MapManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The offline city lists: download state and progress, and the city pick. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapTest {

    /** The map SDK keeps downloads for the process (on disk on a device): each test starts and ends with none. */
    @Before
    @After
    fun noDownloads() {
        // The field is private and reached by reflection, so renaming it in MKOfflineMap breaks
        // this at run time rather than at compile time.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(MKOfflineMap::class.java, "downloaded").clear()
    }

    /** Taps the group's download button; returns what its row shows first and each time the list is told to redraw. */
    private fun download(adapter: BaseExpandableListAdapter, list: ExpandableListView, group: Int, shown: (View) -> String): List<String> {
        // Each call builds the row afresh with no view to reuse, so every reading shows the
        // adapter's state at that moment and not a recycled view.
        val row = { adapter.getGroupView(group, false, null, list) }
        val seen = mutableListOf(shown(row()))
        // The observer is registered before the click, so a change the click reports at once is
        // recorded too.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { seen += shown(row()) }
        })
        // The download button is looked up on a fresh row, so the click goes to the listener the
        // adapter binds now.
        row().findViewById<View>(ViewIds.download_b)!!.performClick()
        // Reports that arrive after the click are recorded only if they run before this returns.
        AppRunner.idle()
        return seen
    }

    /**
     * setup() runs the activity through create, start and resume before the instance is handed
     * back.
     */
    private fun <T : Activity> byIntent(cls: Class<T>): T = Robolectric.buildActivity(cls, Intent(AppRunner.app, cls)).setup().get()

    @Test
    fun offlineMapListShowsEachCitysStateAndADownloadReportsProgressUntilDone() {
        val main = AppRunner.launch()
        MapManager.startOfflineMap(main)
        // startOfflineMap asks main to start a screen, and follow is expected to return that
        // screen; the cast fails the test if another activity comes back.
        val offline = AppRunner.follow(main) as OfflineMapActivity
        // done is checked before download, so a row that shows the finish icon reads as done
        // whatever the button does; with neither showing, the progress text is read.
        val seen = download(offline.cityAdapter, offline.cityListView, offline.cityRecords.indexOfFirst { it.cityName == "北京市" }) { row ->
            when {
                row.findViewById<View>(R.id.finish_icon)!!.visibility == View.VISIBLE -> "done"
                row.findViewById<View>(R.id.download_b)!!.visibility == View.VISIBLE -> "download"
                else -> row.findViewById<TextView>(R.id.download_ratio)!!.text.toString()
            }
        }
        // 16 MB at 4 MB a step
        assertEquals(listOf("download", "0%", "25%", "50%", "75%", "done"), seen)
    }

    @Test
    fun mapModulesOfflineScreenShowsDownloadingThenDownloaded() {
        // This is the map module's OfflineMapActivity, not the app's class of the same simple
        // name, which is why it is written out in full.
        val screen = byIntent(com.pelrovo.mapcore.OfflineMapActivity::class.java)
        // single() fails if the fragment was added twice or not at all.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<BaiduOfflineMapFragment>().single()
        val list = fragment.requireView().findViewById<ExpandableListView>(ViewIds.offline_map_list)!!
        // The row's first text is dropped and the rest are joined, so each value holds only the
        // state label, and "" means the row showed nothing after its first text.
        val seen = download(fragment.offlineMapAdapter, list, fragment.cityList.indexOfFirst { it.cityName == "上海市" }) { row ->
            AppRunner.texts(row).drop(1).joinToString()
        }
        // distinct() merges repeated redraws with the same label, so only the order of states is
        // fixed, not how many progress reports came.
        assertEquals(listOf("", "下载中", "已下载"), seen.distinct())
    }

    @Test
    fun mapModulesOfflineScreenKeepsOneListAfterRecreationOffersAPausedDownloadAndLetsGoWhenClosed() {
        // recreate() destroys the activity and builds it again, so single() below also checks that
        // the restored screen did not gain a second fragment.
        val screen = Robolectric.buildActivity(com.pelrovo.mapcore.OfflineMapActivity::class.java).setup().recreate()
        val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<BaiduOfflineMapFragment>().single()
        val list = fragment.requireView().findViewById<ExpandableListView>(ViewIds.offline_map_list)!!
        val shanghai = fragment.cityList.indexOfFirst { it.cityName == "上海市" }
        // The download is started on the SDK object rather than through the button, and its status
        // is then set by hand.
        fragment.mkOfflineMap.start(fragment.cityList[shanghai].cityID)
        // 3: paused
        fragment.mkOfflineMap.getUpdateInfo(fragment.cityList[shanghai].cityID).status = 3
        // A paused row must keep a click listener on its button, which is how a user resumes.
        assertTrue(fragment.offlineMapAdapter.getGroupView(shanghai, false, null, list).findViewById<View>(ViewIds.download_b)!!.hasOnClickListeners())
        var redrawn = 0
        fragment.offlineMapAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { redrawn++ }
        })
        // After destroy and idling, redrawn must still be 0: no download report may reach the
        // adapter of the closed screen.
        screen.destroy()
        AppRunner.idle()
        assertEquals(0, redrawn)
    }

    @Test
    fun aStateReportForACityNeverStartedChangesNothing() {
        // A fresh MKOfflineMap supplies an id that no test has started.
        val id = MKOfflineMap().offlineCityList.first().cityID
        // The layout and the fragment are created bare, with no view; the test passes as long as
        // neither throws on the report.
        BaiduOfflineMapLayout().onGetOfflineMapState(MKOfflineMap.TYPE_DOWNLOAD_UPDATE, id)
        BaiduOfflineMapFragment().onGetOfflineMapState(MKOfflineMap.TYPE_DOWNLOAD_UPDATE, id)
    }

    @Test
    fun selectCityListsCitiesWithoutTheBasePackageAndReturnsThePickedName() {
        // The picker is built with an explicit intent so it can be finished with a result.
        val screen = byIntent(SelectCityActivity::class.java)
        val groups = screen.cityRecords.map { it.cityName }
        // The first three groups show that the list starts at 北京市 rather than with the base
        // package.
        assertEquals(listOf("北京市", "上海市", "广东省"), groups.take(3))
        // a province only opens; one of its cities is the pick
        screen.cityListView.performItemClick(null, groups.indexOf("广东省"), 0)
        assertFalse(screen.isFinishing)
        // Flat positions count only open groups: 广东省 is at flat position 2, and once it is open,
        // position 3 is its first city, 广州市.
        screen.cityListView.performItemClick(null, groups.indexOf("广东省") + 1, 0)
        // The result is read from the shadow, since the picker only sets it and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("广州市", shadowOf(screen).resultIntent.getStringExtra("key.city"))
    }
}
