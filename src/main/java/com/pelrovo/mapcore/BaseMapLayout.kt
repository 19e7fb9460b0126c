/*
 * Lays a search bar, a favourites tab, a snackbar host, a travel-mode switch and dialogs over a
 * map that a subclass draws in MapView, and routes search, favourite and route-planning results
 * back to the subclass's abstract hooks. MapLayout has to be composed first because it captures
 * the context, focus manager, snackbar host state and coroutine scope; until then scope is null
 * and searchNearBy, planRoute and showMapHandlerSnackbar do nothing. Typed text goes through
 * submitSearch, either as coordinates to onLocationChosen or as a nearby search whose result fills
 * searchResult for the dialog. Route planning reads startPoint, endPoint and waypoints, clears
 * them, then offers the routes through the route-pick snackbar callbacks.
 */
package com.pelrovo.mapcore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.search.route.PlanNode
import com.pelrovo.baidumap.BaiduMapHelper
import com.pelrovo.baidumap.MapSearchHelper
import com.pelrovo.baidumap.awaitRoutes
import com.pelrovo.baidumap.awaitSearchNearby
import com.pelrovo.core.utils.addIdleHandleOnce
import com.pelrovo.mapcore.db.CollectModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log.AppLogger
import org.jetbrains.anko.toast
import java.lang.ref.SoftReference

abstract class BaseMapLayout {
    /**
     * Set only inside MapLayout from LocalContext, so it stays null before the first composition,
     * and every toast guarded by context?.let is skipped until then.
     */
    var context: Context? = null
        private set
    /**
     * Taken from rememberCoroutineScope, so coroutines started through it are cancelled when
     * MapLayout leaves the composition.
     */
    var scope: CoroutineScope? = null
        private set
    private var focusManager: FocusManager? = null
    var snackbarHostState: SnackbarHostState? = null
        private set

    var routeListener: MapActionListener? = null

    /**
     * Called from the mode-switch callback; returning true swallows the change, so travelMode,
     * overlays and favourites stay as they were.
     */
    var interceptor: ((Int) -> Boolean)? = null
    /**
     * Consulted by consumeKey and handleBack; a true return means the handler consumed the event.
     */
    private var backHandler: (() -> Boolean)? = null

    var currentLocation: Location? = null
    /**
     * Read only by routeCloseCallback; while it is null, closing the route picker does nothing.
     */
    var route: RouteLine<out RouteStep>? = null
    var startPoint: Location? = null
    var endPoint: Location? = null
    /**
     * Handed to MapHandlerSnackBar when snackbarType is 0.
     */
    var resultCallback: ((Int) -> Unit)? = null
    var routeSelectCallback: ((Int) -> Unit)? = null
    var routeCloseCallback: (() -> Unit)? = null

    private val logTag: String = "BaseMapLayout"

    //搜索参数
    var searchText: String by mutableStateOf("")   //搜索文本
    var searchMode: Int by mutableStateOf(MapManager.TYPE_SEARCH_IN_CITY)   //0,城市/地点/坐标搜索 1,附近搜索
    var searchResult: SearchResult? by mutableStateOf(null)    //搜索结果

    //途经点
    val waypoints: ArrayList<Location> = ArrayList()

    //模式参数
    var travelMode: Int by mutableStateOf(1)

    //消息
    var snackbarData: SnackbarData? by mutableStateOf(null)

    //FavoriteKt需要参数
    var favoriteLocation: android.location.Location? by mutableStateOf(null)
    /**
     * Replaced with a new list rather than cleared in place, because mutableStateOf only triggers
     * recomposition when the reference is reassigned.
     */
    var favoritePoints: ArrayList<android.location.Location> by mutableStateOf(arrayListOf())

    abstract fun getLogTag(): String

    /**
     * Open so a subclass can act on the search text; the base version ignores key and only reports
     * whether backHandler handled the event. submitSearch calls it for in-city text that is not a
     * coordinate pair.
     */
    open fun consumeKey(key: String): Boolean {
        return backHandler?.invoke() == true
    }

    abstract fun onInit()

    abstract fun onLocationChosen(location: Location)

    abstract fun onFavoritesLoaded(places: ArrayList<android.location.Location>, mode: Int)

    abstract fun clearOverlays()

    abstract fun onDestroyMap()
    abstract fun onResumeMap()
    abstract fun onPauseMap()

    /**
     * moveTo defaults to false, so callers that omit it only refresh the location without asking
     * to move the view.
     */
    abstract fun refreshCurrentLocation(location: Location, moveTo: Boolean = false)

    abstract fun showFavorites(points: List<CollectModel>)

    abstract fun showRoute(route: RouteLine<out RouteStep>)

    /**
     * Accepts "lat,lng" with an ASCII or a full-width comma; the full-width check runs second, so
     * it wins when both appear. Example: "39.834,112.56" splits into 39.834 and 112.56, both in
     * range, giving Location(39.834, 112.56). Parts after the second are ignored, so "1,2,3" gives
     * Location(1.0, 2.0). Text without any comma returns null with no toast.
     */
    private fun parseLocation(txt: String): Location? {
        var arr: List<String>? = null
        if (txt.contains(",")) {
            arr = txt.split(",")
        }
        if (txt.contains("，")) {
            arr = txt.split("，")
        }
        if (arr != null) {
            try {
                val lat = arr[0].toDouble()
                val lng = arr[1].toDouble()
                // Bounds are inclusive: 90 and -180 pass, and 90.1 is rejected with a toast.
                if (lat < -90 || lat > 90 || lng > 180 || lng < -180) {
                    context?.let { it.toast("经纬度格式错误，请仔细检查！\t参考：39.834,112.56") }
                    return null
                }
                return Location(lat, lng)
            } catch (_: Exception) {
                context?.let { it.toast("经纬度格式错误，请仔细检查！\t参考：39.834,112.56") }
                return null
            }
        }
        return null
    }

    @Composable
    private fun SearchResultView() {
        // Both the pick path and the dismiss path set searchResult to null, which closes the
        // dialog.
        SearchResultDialogCompose(
            searchMode,
            searchResult,
            { location: Location ->
                onLocationChosen(location)
                searchResult = null
            }
        ) { searchResult = null }
    }

    /**
     * Defers drawing through addIdleHandleOnce; MapManager.mFavoriteList is read when the deferred
     * block runs, not when this is called.
     */
    open fun initFavorites() {
        addIdleHandleOnce {
            showFavorites(MapManager.mFavoriteList)
        }
    }

    @Composable
    abstract fun MapView()

    /**
     * While a snackbar is on screen, a map pick only dismisses it and is not forwarded to
     * onLocationChosen.
     */
    fun handleLocationPicked(loc: Location) {
        if (snackbarHostState?.currentSnackbarData != null) {
            snackbarData?.dismiss()
            dismissSnackbar()
        } else {
            onLocationChosen(loc)
        }
    }

    /**
     * Handles only a successful favourites result. Type 1 carries a single Location; any other
     * type, including 0 when the extra is absent, is read as a list and passed on with its type.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || requestCode != MapManager.REQUEST_CODE_FAVORITE) return
        if (data == null) return
        val type = data.getIntExtra(FavoriteFragment.INTENT_KEY_TYPE, 0)
        if (type == 1) {
            data.getParcelableExtra<android.location.Location>(FavoriteFragment.INTENT_KEY_LOCATION)?.let { loc ->
                onLocationChosen(Location(loc))
            }
        } else {
            val points = data.getParcelableArrayListExtra<android.location.Location>(FavoriteFragment.INTENT_KEY_LOCATION)
            if (points != null) {
                try {
                    // Failures inside onFavoritesLoaded are logged rather than thrown.
                    onFavoritesLoaded(points, type)
                } catch (t: Throwable) {
                    AppLogger.e(getLogTag(), "favorite parse fail", t)
                }
            }
        }
    }

    // 执行搜索逻辑
    fun submitSearch() {
        val key = searchText
        // In-city mode sends coordinates to onLocationChosen and any other text to consumeKey.
        if (searchMode == MapManager.TYPE_SEARCH_IN_CITY) {
            val coord = parseLocation(key)
            if (coord == null) {
                consumeKey(key)
            } else {
                onLocationChosen(coord)
            }
        } else {
            // The nearby search runs asynchronously, and the mode resets at once, so the next
            // submission is an in-city search again.
            searchNearBy(key)
            searchMode = MapManager.TYPE_SEARCH_IN_CITY
        }
        focusManager?.clearFocus()
        // The field is cleared after each submission, whatever the outcome.
        searchText = ""
    }

    @Composable
    internal fun MapLayout(menuIcon: ImageVector = Icons.Filled.Home, tipsView: (@Composable () -> Unit)? = null) {
        // These run on every recomposition; remember keeps the same SnackbarHostState and
        // rememberCoroutineScope the same scope across them.
        context = LocalContext.current
        focusManager = LocalFocusManager.current
        snackbarHostState = remember { SnackbarHostState() }
        scope = rememberCoroutineScope()
        // Held through a SoftReference so MapManager does not keep this layout alive.
        MapManager.mapLayout = SoftReference(this@BaseMapLayout)


        // Passes the favourite request code so the check in onActivityResult accepts results from
        // this launcher.
        val favoriteLauncher: ManagedActivityResultLauncher<Intent, ActivityResult> = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(), onResult = { result: ActivityResult ->
                onActivityResult(MapManager.REQUEST_CODE_FAVORITE, result.resultCode, result.data)
            },
        )
        val sharedPreferences: SharedPreferences =
            LocalContext.current.getSharedPreferences(MapManager.PREFERENCE_NAME, Context.MODE_PRIVATE)
        // Defaults to 1 when nothing is stored, and is passed to MapModeSwitch as initModes.
        val switchMode: Int = sharedPreferences.getInt(MapManager.PREFERENCE_MODE_SWITCHS, 1)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            /*******地图*******/
            MapView()
            Box(modifier = Modifier
                .padding(bottom = 240.dp)
                .align(Alignment.BottomStart)
                .clickable {
                    favoriteLauncher.launch(Intent(context, MapManager.favoriteActivityClass))
                }) {
                Text(
                    "收\n藏\n夹",
                    modifier = Modifier
                        .padding(top = 10.dp, end = 20.dp, bottom = 10.dp)
                        .shadow(5.dp, shape = RoundedCornerShape(0.dp, 10.dp, 10.dp, 0.dp))
                        .background(color = Color.White, shape = RoundedCornerShape(0.dp, 10.dp, 10.dp, 0.dp))
                        .padding(5.dp)
                )
            }
            // snackbarHostState is non-null here because it is assigned at the top of this
            // function.
            SnackbarHost(
                hostState = snackbarHostState!!, modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) { data: SnackbarData ->
                LaunchedEffect(data) {
                    snackbarData = data
                }
                // Type 0 shows the travel-action bar, whose second argument is true while no start
                // point is set; any other type shows the route picker with routeStepCount choices.
                if (snackbarType == 0) {
                    MapHandlerSnackBar(travelMode, startPoint == null, resultCallback)
                } else {
                    RoutePickSnackBar(
                        routeStepCount,
                        routeSelectCallback,
                        routeCloseCallback
                    )
                }
            }
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(
                        start = 20.dp,
                        top = 50.dp,
                        end = 20.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(elevation = 5.dp, shape = RoundedCornerShape(5.dp)),
                    value = searchText,
                    onValueChange = { searchText = it },
                    placeholder = {
                        Text(if (searchMode == MapManager.TYPE_SEARCH_IN_CITY) "搜城市/地点/维度,经度" else "在附近搜索")
                    },
                    leadingIcon = {
                        IconButton(
                            onClick = {
                                context?.let { routeListener?.onMenuBtnClick(it) }
                            }
                        ) {
                            Icon(
                                imageVector = menuIcon,
                                contentDescription = "",
                                tint = Color(0xFF33B5E5)
                            )
                        }
                    },
                    trailingIcon = null,
                    suffix = {
                        Text(
                            modifier = Modifier.clickable {
                                // The suffix text and the keyboard's Search action both end in
                                // submitSearch.
                                submitSearch()
                            },
                            text = "搜索"
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { submitSearch() }),
                    singleLine = true,
                    shape = RoundedCornerShape(5.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(modifier = Modifier.padding(top = 10.dp)) {
                            tipsView?.invoke() //tips
                        }
                        MapModeSwitch(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .align(Alignment.End),
                            mode = travelMode,
                            initModes = switchMode
                        ) { mode ->
                            if (interceptor?.invoke(mode) == true) {
                                //拦截
                            } else {
                                // An accepted mode change dismisses the current snackbar, clears
                                // overlays and redraws favourites for the new mode.
                                travelMode = mode
                                // 清除覆盖物并重新加载收藏
                                snackbarData?.dismiss()
                                clearOverlays()
                                initFavorites()
                            }
                        }
                    }
                    SearchResultView()
                }
            }
            // On close, favoriteLocation and favoritePoints are reset, which hides the dialog
            // content; refresh true also redraws favourites.
            FavoriteDialogCompose.FavoriteDialog(
                type = favoriteMode,
                singleLoc = favoriteLocation,
                route = favoritePoints
            ) { refresh ->
                if (refresh) initFavorites()
                favoriteLocation = null
                favoritePoints = arrayListOf()
            }
        }
    }



    /**
     * Does nothing, with no toast, when scope, context or currentLocation is null; otherwise the
     * awaited result goes to onSearchResult.
     */
    fun searchNearBy(key: String) {
        scope?.launch {
            context?.let { ctx ->
                currentLocation?.let { searchLocation ->
                    val result = MapSearchHelper.awaitSearchNearby(key, searchLocation.toLatLng())
                    onSearchResult(result)
                }
            }
        }
    }

    @Composable
    internal fun PreviewMapLayout() {
        MapLayout()
    }

    //发起路线规划
    fun planRoute(context: Context, avoidHighway: Boolean) {
        // Requires startPoint and endPoint to be non-null, or the !! throws inside the coroutine.
        scope?.launch {
            val result = MapSearchHelper.awaitRoutes(startPoint!!.toLatLng(), endPoint!!.toLatLng(),
                waypoints.map { PlanNode.withLocation(it.toLatLng()) }, travelMode)
            // Collected before the points are cleared, since collectGpsPoints returns an empty
            // list once startPoint is null.
            val points = collectGpsPoints()
            // Inputs are cleared whether or not any route is found, so each plan needs fresh
            // points.
            startPoint = null
            endPoint = null
            waypoints.clear()
            if (result.isNullOrEmpty()) {
                Toast.makeText(context, "没有找到任何路线，请重新规划！", Toast.LENGTH_LONG).show()
                return@launch
            }
            // With three routes, routeStepCount is 3, and picker index 0, 1 or 2 goes to
            // showRoute(result[index]).
            routeStepCount = result.size
            routeSelectCallback = {
                showRoute(result[it])
            }
            // Uses the route property, not the result list, converted to a GPS list and paired
            // with the points collected before clearing.
            routeCloseCallback = {
                route?.let {
                    snackbarData?.dismiss()
                    routeListener?.pickRoute(BaiduMapHelper.baiduRoute2gpsList(it), points, travelMode)
                }
            }
            // Type 1 selects the route picker; the first route is then drawn as the default.
            showMapHandlerSnackbar(1)
            //默认选择第一条
            showRoute(result[0])
        }
    }

    /**
     * When backHandler does not consume the event, switches the search to nearby mode and drops
     * keyboard focus.
     */
    internal fun handleBack() {
        if (backHandler?.invoke() == true) return
        searchMode = MapManager.TYPE_SEARCH_NEARBY
        focusManager?.clearFocus()
    }

    open fun dismissSnackbar() {
        snackbarData?.dismiss()
    }

    /**
     * Order is start, waypoints in their list order, then end. With a start, two waypoints and an
     * end the list has 4 entries; it is empty unless both endpoints are set.
     */
    fun collectGpsPoints(): ArrayList<android.location.Location> {
        val list = ArrayList<android.location.Location>()
        if (startPoint != null && endPoint != null) {
            list.add(startPoint!!.toGPS())
            waypoints.forEach { list.add(it.toGPS()) }
            list.add(endPoint!!.toGPS())
        }
        return list
    }

    internal fun changeTravelMode(mode: Int) {
        travelMode = mode
    }

    fun setBackHandler(value: (() -> Boolean)?) {
        backHandler = value
    }


    /**
     * Mode 1 pairs with the single favoriteLocation shown by showFavoriteLocation.
     */
    var favoriteMode: Int by mutableStateOf(1)
    fun showFavoriteLocation(loc: android.location.Location) {
        favoriteMode = 1
        favoriteLocation = loc
    }

    var snackbarType: Int by mutableStateOf(0) // 类型标签
    var routeStepCount: Int by mutableStateOf(0)
    /**
     * snackbarType is set before showing, so the host picks the right content. The previous
     * snackbar is dismissed first, and Indefinite keeps the new one until something dismisses it,
     * while showSnackbar suspends this coroutine.
     */
    internal fun showMapHandlerSnackbar(type: Int) {
        //展示SnackBar
        scope?.launch {
            snackbarType = type
            snackbarData?.dismiss()
            snackbarHostState?.showSnackbar(
                message = "",
                actionLabel = null,
                duration = SnackbarDuration.Indefinite,
                withDismissAction = false
            )
        }
    }

    /**
     * Null results, and empty results without a suggested location, toast; an empty result with a
     * suggestion jumps straight to it; anything else opens the result dialog.
     */
    internal fun onSearchResult(result: SearchResult?) {
        if (result != null) {
            if (result.results.isEmpty()) {
                //直接定位
                result.suggestion?.location?.let { onLocationChosen(it) } ?: run {
                    context?.let {
                        Toast.makeText(it, "没有找到任何结果！", Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                searchResult = result
            }
        } else {
            context?.let {
                Toast.makeText(it, "没有找到任何结果！", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun clearFocus() {
        focusManager?.clearFocus()
    }
}
