/*
 * Drives the map screen's favourites under Robolectric. Helpers launch the main activity and reach
 * the favourite dialog through the search box and the location panel. They open the favourites
 * list and tap or delete its rows by the names they show. Each test checks the outcome in
 * CollectModel's table, MapManager's favourite list, toasts or the Baidu map's overlays. The
 * online switch in MapManager is static, so offline() turns it off after each test.
 */
package com.lantevel.locationmocker

import android.database.sqlite.SQLiteDatabase
import android.content.Intent
import android.location.Location
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.res2.ViewIds
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.lantevel.locationmocker.AppRunner.waitFor
import com.lantevel.locationmocker.activity.MainActivity
import com.lantevel.locationmocker.collection.CollectPoint
import com.lantevel.locationmocker.tmpUpdate.CollectBean
import com.pelrovo.baidumap.BaiduMapFragment
import com.pelrovo.baidumap.BaiduMapHelper
import com.pelrovo.mapcore.FavoriteActivity
import com.pelrovo.mapcore.FavoriteDialog
import com.pelrovo.mapcore.FavoriteFragment
import com.pelrovo.mapcore.MapManager
import com.pelrovo.mapcore.db.CollectModel
import com.pelrovo.mapcore.db.FavoriteBean
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Favourites: the save dialog, online favourites, route favourites, the list; the old tables' move. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    /**
     * JUnit runs this after each test, failed ones included, so a test that switched favourites
     * online cannot leave the next test online.
     */
    @After
    fun offline() {
        MapManager.setFavoriteOnline(false)
    }

    private fun start(): Pair<MainActivity, BaiduMapFragment> {
        // The cast throws ClassCastException if the launch ends on any other activity, so every
        // test using start() also checks that it reaches MainActivity.
        val main = AppRunner.launch() as MainActivity
        return main to main.mapFragment as BaiduMapFragment
    }

    /**
     * Only latitude and longitude are set; the provider name is the only other field given.
     */
    private fun gps(lat: Double, lng: Double) = Location("gps").apply { latitude = lat; longitude = lng }

    /**
     * Passes only when a is non-null and DistanceUtil puts it under one metre from b; the failure
     * message shows a, which may be null.
     */
    private fun near(a: LatLng?, b: LatLng) = assertTrue("$a", a != null && DistanceUtil.getDistance(a, b) < 1)

    /**
     * Null when there is no focus overlay; a focus overlay that is not a Marker makes the cast
     * throw.
     */
    private fun focus(f: BaiduMapFragment) = (BaiduMapHelper.curFocusOverlay as Marker?)?.position

    /**
     * Depth-first in pre-order: the root, then each child's whole subtree in child order; a view
     * that is not a ViewGroup yields only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** The first view below root showing text. */
    private fun find(root: View, text: String) = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    /** Types name into the open favourite dialog and confirms it. */
    private fun confirm(main: MainActivity, name: String) {
        // last() takes the newest FavoriteDialog, so the refused first confirm in the empty-name
        // test and the second one both reach the same open dialog.
        val view = AppRunner.dialogs(main).filterIsInstance<FavoriteDialog>().last().requireView()
        // Both lookups throw a NullPointerException if the dialog's layout lacks either id.
        view.findViewById<EditText>(ViewIds.favorite_edit)!!.setText(name)
        view.findViewById<View>(ViewIds.favorite_confirm)!!.performClick()
        AppRunner.idle()
    }

    private fun favouritePanel(f: BaiduMapFragment, at: String) {
        // Submitting the typed coordinates is what sets the point; the tests expect the favourite
        // to carry exactly these numbers, e.g. "40,116" saves 40.0 and 116.0.
        f.requireView().findViewById<SearchView>(ViewIds.search_edit)!!.setQuery(at, true)
        AppRunner.idle()
        // The handle dialog is only read after the query settles, and its favourite button opens
        // the FavoriteDialog that confirm() fills in.
        f.handleDialog!!.view.findViewById<View>(ViewIds.loc_handle_favorite)!!.performClick()
        AppRunner.idle()
    }

    /** Opens the favourites list from the map's button; returns its activity and list. */
    private fun openList(f: BaiduMapFragment): Pair<FavoriteActivity, ListView> {
        f.requireView().findViewById<View>(ViewIds.favorites_btn)!!.performClick()
        // Whatever screen the button started is cast to FavoriteActivity, so a different screen
        // fails the cast.
        val list = AppRunner.follow(f.requireActivity()) as FavoriteActivity
        return list to list.findViewById<ListView>(ViewIds.favorite_list)!!
    }

    /**
     * Builds a fresh view for each adapter position, with no view to recycle, so the rows show the
     * adapter's current, possibly filtered, data rather than what the ListView laid out earlier.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    private fun names(list: ListView) = rows(list).map { it.findViewById<TextView>(ViewIds.favorite_name)!!.text.toString() }

    /** Taps the row named name; the list hands its result back to the map, as the system would. */
    private fun pick(main: MainActivity, list: Pair<FavoriteActivity, ListView>, name: String) {
        // indexOf gives -1 for a missing name, and rows(...)[-1] then throws, so a pick of an
        // absent name fails at once.
        val i = names(list.second).indexOf(name)
        list.second.performItemClick(rows(list.second)[i], i, i.toLong())
        // Robolectric does not hand results back between activities on its own, so the result set
        // by the finishing list is read from its shadow.
        val result = shadowOf(list.first)
        assertTrue(list.first.isFinishing)
        // receiveResult matches the list's intent to the request the map made and delivers the
        // code and data to the main activity's result handler.
        shadowOf(main).receiveResult(list.first.intent, result.resultCode, result.resultIntent)
        AppRunner.idle()
    }

    /** Deletes the row named name: its button asks, the snackbar's action deletes; a collection while it waits loses nothing. */
    private fun delete(list: Pair<FavoriteActivity, ListView>, name: String, confirmed: () -> Boolean) {
        rows(list.second)[names(list.second).indexOf(name)].findViewById<View>(ViewIds.favorite_delete_b)!!.performClick()
        // The collection runs on the next frame during idle, while the delete only waits for
        // confirmation, so any part of the pending delete held only weakly would be lost before
        // the snackbar action.
        Choreographer.getInstance().postFrameCallback { System.gc() }
        AppRunner.idle()
        val root = list.first.findViewById<View>(android.R.id.content)!!
        // The prompt must be showing and the deletion must not yet have happened: the row's button
        // alone never deletes.
        assertTrue(find(root, "确定删除么？") != null && !confirmed())
        find(root, "确定")!!.performClick()
        // waitFor polls the caller's own proof of deletion, a success toast online or a missing
        // database row offline.
        assertTrue(waitFor(confirmed))
    }

    /**
     * An empty name only shows the refusal toast and saves nothing, so the list read afterwards
     * holds just the one favourite named on the second confirm.
     */
    @Test
    fun favouriteDialogSavesThePointUnderTheTypedNameAndRefusesAnEmptyName() {
        val (main, f) = start()
        favouritePanel(f, "40,116")
        confirm(main, "")
        assertTrue(ShadowToast.showedToast("名称不能为空！"))
        confirm(main, "整点")
        assertTrue(ShadowToast.showedToast("收藏成功！"))
        // a whole-number coordinate comes back from its INTEGER column as a Long
        assertEquals(listOf(Triple("整点", 40.0, 116.0)), CollectModel.getList()!!.map { Triple(it.name, it.latitude, it.longitude) })
    }

    @Test
    fun onlineFavouritesAreSavedListedAndDeletedOnTheServer() {
        // Online favourites go to the server and not to the local table, so CollectModel's list
        // stays empty below.
        MapManager.setFavoriteOnline(true)
        val (main, f) = start()
        favouritePanel(f, "39.9087,116.3975")
        confirm(main, "在线天安门")
        // the dialog is gone before the server answers: the saved favourite joins the map's list
        assertTrue(waitFor { MapManager.mFavoriteList.any { it.name == "在线天安门" } })
        assertEquals(listOf<CollectModel>(), CollectModel.getList())
        val list = openList(f)
        assertTrue(waitFor { "在线天安门" in names(list.second) })
        // The success toast is the proof of deletion here, since online rows have no local table
        // to check.
        delete(list, "在线天安门") { ShadowToast.showedToast("删除成功！") }
        assertTrue("在线天安门" !in names(list.second))
        var fetched = false
        // A fresh fetch from the server must also lack the deleted name, not just the list screen.
        MapManager.getAllFavorite(main) { fetched = true }
        assertTrue(waitFor { fetched })
        assertTrue(MapManager.mFavoriteList.none { it.name == "在线天安门" })
    }

    @Test
    fun aRouteSavedOnlineComesBackFromTheListAndIsDrawnOnTheMap() {
        MapManager.setFavoriteOnline(true)
        val (main, f) = start()
        val path = arrayListOf(gps(39.9087, 116.3975), gps(39.9029, 116.4272))
        // Saving a path opens the same favourite dialog as a point, so confirm() names the route.
        MapManager.savePath(main, path, MapManager.MODE_WALK)
        AppRunner.idle()
        confirm(main, "步行去车站")
        // the dialog is gone before the server answers: the saved favourite joins the map's list
        assertTrue(waitFor { MapManager.mFavoriteList.any { it.name == "步行去车站" } })
        val list = openList(f)
        assertTrue(waitFor { "步行去车站" in names(list.second) })
        val row = rows(list.second)[names(list.second).indexOf("步行去车站")]
        // The row text is built from the walking mode and the point count, here two track points.
        assertEquals("步行路线，共2个轨迹点", row.findViewById<TextView>(ViewIds.path_desc)!!.text)
        pick(main, list, "步行去车站")
        // single() fails unless picking the route draws exactly one Polyline; its ends must lie
        // within a metre of the two GPS points converted to Baidu coordinates.
        val route = f.baiduMap!!.overlays.filterIsInstance<Polyline>().single().points
        near(route.first(), BaiduMapHelper.gps2baidu(path[0]))
        near(route.last(), BaiduMapHelper.gps2baidu(path[1]))
        assertEquals(View.VISIBLE, f.handleDialog!!.view.findViewById<View>(ViewIds.loc_handle_confirm)!!.visibility)
    }

    @Test
    fun favouritesListFiltersByNameDeletesAfterAskingAndATapReturnsThePointToTheMap() {
        // Saved in this order before launch, so the list reads all three from the table and keeps
        // this order.
        listOf("天安门" to gps(39.9087, 116.3975), "北京站" to gps(39.9029, 116.4272), "北京西站" to gps(39.8949, 116.3213))
            .forEach { (name, l) -> CollectModel(name = name, latitude = l.latitude, longitude = l.longitude).save() }
        val (main, f) = start()
        val list = openList(f)
        AppRunner.idle(1)
        // The search action is found by its shown text, and the one SearchView is then taken from
        // the whole window.
        find(list.first.window.decorView, "搜索")!!.performClick()
        AppRunner.idle(1)
        val search = views(list.first.window.decorView).filterIsInstance<SearchView>().single()
        // The query "北京" keeps both names that contain it and drops "天安门".
        search.setQuery("北京", true)
        assertEquals(listOf("北京站", "北京西站"), names(list.second))
        // Deleting while filtered removes the row from the table and from the filtered view;
        // clearing the query then lists the two that remain, in saved order.
        delete(list, "北京西站") { CollectModel.getList()!!.none { it.name == "北京西站" } }
        assertEquals(listOf("北京站"), names(list.second))
        search.setQuery("", false)
        assertEquals(listOf("天安门", "北京站"), names(list.second))
        pick(main, list, "北京站")
        // The tapped point is focused on the map as a Marker placed at its GPS position converted
        // to Baidu coordinates.
        near(focus(f), BaiduMapHelper.gps2baidu(gps(39.9029, 116.4272)))
        assertTrue(f.handleDialog!!.isShown)
    }

    @Test
    fun olderSavedPointsMoveIntoTheCurrentTableOnUpgradeFromVersion1() {
        val file = AppRunner.app.getDatabasePath("location_mocker.db")
        // Each call deletes the file and writes a fresh version 1 database holding one row, so
        // each legacy reader below meets only its own point.
        fun writeVersion1(name: String) {
            file.parentFile!!.mkdirs()
            file.delete()
            SQLiteDatabase.openOrCreateDatabase(file, null).apply {
                execSQL("CREATE TABLE CollectModel (id INTEGER PRIMARY KEY, name TEXT, latitude INTEGER, longitude INTEGER)")
                // In an INTEGER column SQLite stores 40 as an integer but keeps 116.3975 as REAL,
                // since it cannot become an integer without loss; both must read back as doubles.
                execSQL("INSERT INTO CollectModel (name, latitude, longitude) VALUES (?, ?, ?)", arrayOf<Any>(name, 40, 116.3975))
                // Setting user_version to 1 makes the app's next open of this file an upgrade from
                // version 1.
                version = 1
                close()
            }
        }
        writeVersion1("旧点")
        // Each legacy reader must return its own point and also move it into CollectModel's table,
        // so the later file delete does not lose it.
        assertEquals(listOf("旧点"), CollectPoint.getList().map { it.name })
        writeVersion1("更旧的点")
        assertEquals(listOf("更旧的点"), CollectBean.list.map { it.name })
        // Both moved rows end up in the current table, in the order they were moved, with the
        // integer 40 read back as 40.0.
        assertEquals(listOf(Triple("旧点", 40.0, 116.3975), Triple("更旧的点", 40.0, 116.3975)),
            CollectModel.getList()!!.map { Triple(it.name, it.latitude, it.longitude) })
    }

    @Test
    fun favouritesScreenKeepsOneListAfterRecreationAndFavouriteBeansReadBack() {
        // recreate() rebuilds the screen from its saved state; exactly one FavoriteFragment must
        // exist afterwards, not a restored one plus a new one.
        val screen = Robolectric.buildActivity(FavoriteActivity::class.java, Intent(AppRunner.app, FavoriteActivity::class.java)).setup().recreate().get()
        assertEquals(1, screen.supportFragmentManager.fragments.filterIsInstance<FavoriteFragment>().size)
        FavoriteBean(name = "原点").save()
        // A bean saved with only a name reads back with latitude and longitude of 0.0.
        assertEquals(listOf(Triple("原点", 0.0, 0.0)), FavoriteBean.getList()!!.map { Triple(it.name, it.latitude, it.longitude) })
        // a recorded track's points carry their time stamps
        val path = JSONArray().put(JSONObject("{latitude:39.9,longitude:116.4,time:1000}")).put(JSONObject("{latitude:39.91,longitude:116.41,time:2000}"))
        // The bean parses the path string back into its points, two here.
        assertEquals(2, FavoriteBean(JSONObject().put("path", path.toString())).path.size)
    }
}
