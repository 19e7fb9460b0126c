/*
 * Builds the map screen in code: a map container filled with MapManager's map fragment, and over
 * it a page container that shows one side-menu page at a time. The fragment reports picked points
 * and routes back through MapActionListener. After LocationChecker agrees, each pick starts
 * MockLocationService. BaseMocker posts each mocked point to mockHandler, which moves the
 * current-location mark, or asks the user to allow mocking when starting failed. Pages are made on
 * first use and kept for reuse.
 */
package com.lantevel.locationmocker.activity

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.baidu.mapapi.model.LatLng
import com.lantevel.locationmocker.LocationChecker
import com.lantevel.locationmocker.MockLocationService
import com.lantevel.locationmocker.MyBaiduMapManager
import com.lantevel.locationmocker.layout.BaseLayout
import com.lantevel.locationmocker.layout.CollectLayout
import com.lantevel.locationmocker.layout.OfflineMapLayout
import com.lantevel.locationmocker.layout.SettingLayout
import com.lantevel.locationmocker.menu.LeftMenuLayout
import com.lantevel.locationmocker.menu.SlideSideMenuManager
import com.lantevel.locationmocker.mocking.BaseMocker
import com.pelrovo.baidumap.BaiduMapFragment
import com.pelrovo.core.activity.AdExitActivity
import com.pelrovo.core.utils.DisplayUtils
import com.pelrovo.core.utils.addIdleHandleOnce
import com.pelrovo.core.dialog.ExitDialog
import com.pelrovo.mapcore.BaseMapFragment
import com.pelrovo.mapcore.MapActionListener
import com.pelrovo.mapcore.MapManager

/**
 * The map screen: hosts the map fragment of MapManager.mapImpl, mocks what is picked on it, and
 * carries the side menu with its pages (0 map, 1 favourites, 2 settings, 4 offline maps).
 */
class MainActivity : AdExitActivity(), MapActionListener {

    /**
     * Shared through the class. Set in onPostCreate only when the map fragment is a
     * BaiduMapFragment with a map, and null until then.
     */
    companion object {
        @JvmField
        var myMapMan: MyBaiduMapManager? = null
    }

    lateinit var sideMenu: SlideSideMenuManager
    lateinit var mapFragment: BaseMapFragment
    private lateinit var mapContainer: FrameLayout
    private lateinit var pageContainer: FrameLayout
    /**
     * Pages made so far, by menu index, so each page is built once and reused.
     */
    private val pages = HashMap<Int, BaseLayout>()
    // what 1 carries each mocked point, 2 says the start failed (this app may not mock), 0 a stop
    private val mockHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // The cast relies on senders of message 1 putting a Location in obj.
            1 -> MapManager.refreshCurrentLocation(msg.obj as Location)
            2 -> LocationChecker.showMockGPSSettingDialog(this)
        }
        // Returning true marks every message as handled, including a stop message (what 0), which
        // has no branch.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = FrameLayout(this)
        // Needs an id because the fragment transaction below places the fragment by container id.
        mapContainer = FrameLayout(this).apply { id = View.generateViewId() }
        // Hidden until toPage shows a page, so the map is seen first.
        pageContainer = FrameLayout(this).apply { visibility = View.GONE }
        content.addView(mapContainer)
        // a page lies below the map's search panel (48dp, 10dp margins), whose menu button leads back
        content.addView(pageContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply { topMargin = DisplayUtils.dip2px(this@MainActivity, 68f) })
        sideMenu = SlideSideMenuManager(LeftMenuLayout(this).initLeftMenu(), content)
        sideMenu.init(this)
        mapFragment = MapManager.mapImpl.getMapFragment()
        mapFragment.mapActionListener = this
        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(mapContainer.id, mapFragment).commitNow()
        // each mocked point is drawn as the current location
        BaseMocker.init(mockHandler)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // the map is made once the fragment's view (made on start) goes idle
        addIdleHandleOnce(this) { (mapFragment as? BaiduMapFragment)?.baiduMap?.let { myMapMan = MyBaiduMapManager(it) } }
    }

    fun toPage(index: Int) {
        // A page already cached is reused. Any other index, 0 among them, gives null, which hides
        // the page container and shows the map. For example, the first toPage(2) makes a
        // SettingLayout, and later calls reuse it.
        val page = pages[index] ?: when (index) {
            1 -> CollectLayout(this)
            2 -> SettingLayout(this)
            4 -> OfflineMapLayout(this)
            else -> null
        }?.also { pages[index] = it }
        // Removed first, so the container never holds more than one page.
        pageContainer.removeAllViews()
        if (page == null) {
            pageContainer.visibility = View.GONE
        } else {
            // init is called each time the page is shown, and updateState then refreshes what it
            // displays.
            pageContainer.addView(page.init())
            page.updateState()
            pageContainer.visibility = View.VISIBLE
        }
    }

    fun updataCenter(latLng: LatLng) {
        (mapFragment as? BaiduMapFragment)?.moveAndHandle(latLng)
    }

    /**
     * Nothing is mocked when LocationChecker.check returns false.
     */
    override fun pickPoint(point: Location) {
        if (LocationChecker.check(this)) {
            LocationChecker.checkNetLocOn(this)
            MockLocationService.startService(this, point)
        }
    }

    override fun pickRoute(locations: ArrayList<Location>, points: ArrayList<Location>, mode: Int) {
        if (LocationChecker.check(this)) {
            LocationChecker.checkNetLocOn(this)
            // Only locations goes to the route service. points and mode are not used here.
            MockLocationService.startRouteService(this, locations)
        }
    }

    override fun onMenuBtnClick(context: Context) {
        // The menu button on the map's search panel opens or closes the side menu.
        sideMenu.move()
    }

    override fun initExitDialog(dialog: ExitDialog?) {
    }

    override fun preExitDialogShow(dialog: ExitDialog) {
    }
}
