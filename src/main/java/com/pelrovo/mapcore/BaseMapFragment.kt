/*
 * Provides the shared screen logic for a map view whose actual drawing is left to subclasses
 * through the abstract map, search, favorites and location methods. onCreate registers the
 * instance in MapManager.mapFragment as a SoftReference. onCreateView inflates the binding.
 * onViewCreated wires the search box, buttons and mode switch, and schedules initMap and the
 * favorites load through addIdleHandleOnce. Favorites reach the map by initFavorites passing
 * MapManager.mFavoriteList to refreshFavorites, which runs on resume, after a mode change, after
 * loading and after a dialog save. Picks returned from the favorites screen come back through
 * onActivityResult.
 */
package com.pelrovo.mapcore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.res2.StringRes
import app.res2.ViewIds
import app.map.binding.BaseMapFragmentBinding
import com.google.android.material.snackbar.Snackbar
import com.pelrovo.core.utils.addIdleHandleOnce
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.toast
import java.lang.ref.SoftReference

abstract class BaseMapFragment : Fragment() {
    /**
     * Only onSearchClick reads this, and it decides between search and searchNearBy; both a nearby
     * search and a loss of focus set it back to in-city.
     */
    var searchType = MapManager.TYPE_SEARCH_IN_CITY//0搜索城市, 1附近搜索
    /**
     * Overwritten with the switch's checkId whenever modeChangeListener does not consume the
     * change.
     */
    var mapMode = 1
    protected lateinit var viewBinding: BaseMapFragmentBinding

    /**
     * Set with setTips before the init block runs, where it replaces all children of
     * mapTipsLayout.
     */
    var tipsView: View? = null

    /**
     * Dismissed by clearCurFocusMarker and on every unconsumed mode change.
     */
    var handleDialog: Snackbar? = null

    var mapActionListener: MapActionListener? = null

    /**
     * Returning true consumes the switch: mapMode stays unchanged and the map is neither cleared
     * nor refreshed.
     */
    private var modeChangeListener :((mode:Int)->Boolean)?=null

    /**
     * Reads "lat,lng" typed with either an ASCII or a full-width comma; when both appear, the
     * full-width split wins. For example, "39.834,112.56" gives lat 39.834 and lng 112.56. Text
     * with no comma returns null without a toast, so the caller treats it as a keyword. A
     * non-number or a missing second part, as in "39,", shows a toast and returns null. Parts
     * after the second are ignored.
     */
    private fun parseLocation(key:String):Location?{
        var splits:List<String>? = null
        if (key.contains(",")) {
            splits = key.split(",")
        }
        if (key.contains("，")) {
            splits = key.split("，")
        }
        if (splits != null){
            try {
                val lat = splits[0].toDouble()
                val lng = splits[1].toDouble()
                // Rejects values outside the valid latitude and longitude ranges, for example
                // "95,10".
                if (lat<-90 || lat>90 || lng>180 || lng<-180) {
                    activity?.toast("经纬度格式错误，请仔细检查！\t参考：39.834,112.56")
                    return null
                }
                // The "gps" provider string only labels the Location; no provider is queried.
                return Location("gps").apply {
                    latitude = lat
                    longitude = lng
                }
            }catch (e:Exception){
                activity?.toast("经纬度格式错误，请仔细检查！\t参考：39.834,112.56")
            }
        }
        return null
    }

    fun changeMode(mode:Int){
        viewBinding.modeSwitchLayout.check(mode)
    }

    /**
     * The next onSearchClick goes to searchNearBy. Requesting focus triggers the focus listener,
     * which shows the keyboard.
     */
    fun changeToSearchNearby(){
        viewBinding.searchEdit.queryHint = "在附近搜索"
        searchType = MapManager.TYPE_SEARCH_NEARBY
        viewBinding.searchEdit.requestFocus()
    }

    fun setModeChangeListener(listener: (mode: Int) -> Boolean) {
        modeChangeListener = listener
    }

    abstract fun moveAndHandle(loc: Location)

    abstract fun moveAndHandlePath(path: ArrayList<Location>, mode: Int)

    abstract fun search(key: String)

    abstract fun searchNearBy(key: String)

    abstract fun initMap()

    abstract fun clearMap()

    abstract fun clearFavorites()

    abstract fun refreshFavorites(favorites: List<CollectModel>)

    abstract fun refreshCurrentLocation(location: Location, needMove: Boolean = false)

    abstract fun clearCurLocationMarker()

    open fun clearCurFocusMarker() {
        handleDialog?.dismiss()
    }

    /**
     * Runs through addIdleHandleOnce, so the list is read when the block executes, not at call
     * time.
     */
    open fun initFavorites() {
        addIdleHandleOnce {
            this@BaseMapFragment.refreshFavorites(MapManager.mFavoriteList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Type 1 carries one Location. Any other type carries a list of points, and that type
        // value is passed on as the path mode.
        if (resultCode == Activity.RESULT_OK && requestCode == MapManager.REQUEST_CODE_FAVORITE) {
            data?.let {
                val type = it.getIntExtra(FavoriteFragment.INTENT_KEY_TYPE,0)
                if (type == 1) {
                    val location = it.getParcelableExtra<Location>(FavoriteFragment.INTENT_KEY_LOCATION)
                    location?.apply {
                        moveAndHandle(this)
                    }
                }else{//途径点
                    val locations = it.getParcelableArrayListExtra<Location>(FavoriteFragment.INTENT_KEY_LOCATION)
                    locations?.apply {
                        moveAndHandlePath(this, type)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A SoftReference lets MapManager reach this fragment without holding it strongly.
        MapManager.mapFragment = SoftReference(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = BaseMapFragmentBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        initFavorites()
    }

    /**
     * For an in-city search, a valid coordinate pair moves the map there, and any other text
     * becomes a keyword search. A nearby search runs once and then returns to in-city mode. Both
     * branches end by clearing focus and the query.
     */
    fun onSearchClick() {
        val key = viewBinding.searchEdit.query.toString()
        if (searchType == MapManager.TYPE_SEARCH_IN_CITY) {//搜城市
            val location = parseLocation(key)
            if (location == null) {
                search(key)
            }else{
                moveAndHandle(location)
            }
        }else{
            searchNearBy(key)
            viewBinding.searchEdit.queryHint = getString(StringRes.search_in_city_hint)
            searchType = MapManager.TYPE_SEARCH_IN_CITY
        }
        //搜索结束逻辑
        viewBinding.searchEdit.clearFocus()
        // Passing false clears the text without submitting it, so onSearchClick is not run again.
        viewBinding.searchEdit.setQuery("", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.favoritesBtn.setOnClickListener {
            MapManager.startFavoriteActivityForResult(this)
        }
        viewBinding.searchEdit.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Losing focus cancels a pending nearby search, even when nothing was submitted.
                if (!hasFocus) {
                    viewBinding.searchEdit.queryHint = getString(StringRes.search_in_city_hint)
                    searchType = MapManager.TYPE_SEARCH_IN_CITY
                    val imm =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        v.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } else {
                    val imm =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(
                        v.findViewById(ViewIds.search_src_text),
                        InputMethodManager.SHOW_IMPLICIT
                    )    //显示软键盘
                }
            }
        })
        viewBinding.searchEdit.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                onSearchClick()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Returning false leaves typing to the SearchView's default handling.
                return false
            }

        })
        viewBinding.searchBtn.setOnClickListener {
            onSearchClick()
        }
        viewBinding.menuBtn.setOnClickListener {
            mapActionListener?.onMenuBtnClick(activity!!)
        }

        val arguments = arguments
        if (arguments != null) {
            // The menu icon is replaced only when a non-zero resource id was passed in the
            // arguments.
            if (arguments.getInt(INTENT_KEY_MENU_ICON, 0) != 0)
                viewBinding.menuBtn.setImageResource(arguments.getInt(INTENT_KEY_MENU_ICON))
        }

        // initMap runs first here, so the tips view, the current location and the mode switch are
        // applied only after the map is set up.
        addIdleHandleOnce(viewBinding){
            this.initMap()
            if (tipsView != null){
                viewBinding.mapTipsLayout.removeAllViews()
                viewBinding.mapTipsLayout.addView(tipsView)
            }
            val curLocation = this@BaseMapFragment.arguments?.getParcelable<Location>(INTENT_KEY_CURRENT_LOCATION)
            if (curLocation != null)
                this@BaseMapFragment.refreshCurrentLocation(curLocation)
            // The saved mode defaults to 1, which matches the initial mapMode.
            val modeSwitch =
                view.context.getSharedPreferences(MapManager.PREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getInt(MapManager.PREFERENCE_MODE_SWITCHS, 1)
            viewBinding.modeSwitchLayout.initMode(modeSwitch)
            viewBinding.modeSwitchLayout.setOnCheckChangeListener { checkId ->
                if (modeChangeListener?.invoke(checkId) == true){
                    return@setOnCheckChangeListener
                }
                // Reached when there is no listener or it did not return true. The map is cleared
                // and favorites are redrawn for the new mode.
                mapMode = checkId
                handleDialog?.dismiss()
                clearMap()
                initFavorites()
            }
        }

        activity?.apply {
            this@BaseMapFragment.addIdleHandleOnce{
                // Loads the favorites through MapManager with the activity, then redraws the
                // markers from the loaded list.
                MapManager.getAllPointFavorite(this){
                    initFavorites()
                }
            }
        }
    }

    fun setTips(view: View) {
        tipsView  = view
    }

    /**
     * Opens FavoriteDialog for one location, type 1; a successful save redraws the favorites.
     */
    fun showFavoriteDialog(location: Location){
        activity?.apply {
            val favoriteDialog = FavoriteDialog()
            val bundle = Bundle().apply {
                putInt("intent.key.type", 1)
                putParcelable("intent.key.location", location)
            }
            favoriteDialog.arguments = bundle
            favoriteDialog.onSuccess = {
                initFavorites()
            }
            favoriteDialog.show(supportFragmentManager, null)
        }
    }


    companion object{
        /**
         * Argument keys: a non-zero menu icon resource, and an initial Location shown with
         * refreshCurrentLocation.
         */
        const val INTENT_KEY_MENU_ICON = "intent.key.menu.icon"
        const val INTENT_KEY_CURRENT_LOCATION = "intent.key.current.location"
    }
}
