/*
 * Shows POI search results as a bottom-anchored dialog list, with an optional panel for a matched
 * city above it. Everything shown comes from the arguments bundle: the result list, the city
 * PoiInfo, the search type and a top offset that fixes the dialog height. Tapping the city panel,
 * or a result that has a location, dismisses the dialog and passes that location to
 * locationSelectListener's moveAndHandle. The listener must be set before a tap; otherwise the tap
 * only closes the dialog.
 */
package com.pelrovo.baidumap

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import androidx.fragment.app.DialogFragment
import app.map.R
import app.map.binding.SearchResultItemBinding
import app.map.binding.SearchResultLayoutBinding
import com.baidu.mapapi.search.core.PoiInfo
import com.pelrovo.mapcore.MapManager

class SearchResultDialog : DialogFragment() {
    private lateinit var viewBinding: SearchResultLayoutBinding
    /**
     * searchResults and cityInfo are reassigned from the arguments in onViewCreated, so values set
     * beforehand are replaced.
     */
    var searchResults: ArrayList<PoiInfo>? = null
    var cityInfo: PoiInfo? = null
    var locationSelectListener: MoveListener? = null

    fun setListener(listener: MoveListener){
        locationSelectListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomTransparentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.run { requestWindowFeature(Window.FEATURE_NO_TITLE) }
        dialog?.run { window?.run { attributes?.run { gravity = Gravity.BOTTOM } } }
        dialog?.run { window?.run { attributes?.run { width = WindowManager.LayoutParams.MATCH_PARENT } } }
        SearchResultLayoutBinding.inflate(inflater).let {
            viewBinding = it
            return viewBinding.root
        }
    }


    override fun onStart() {
        super.onStart()
        // requireArguments throws when no bundle was set, and a missing top key reads as 0, giving
        // the full screen height. For example, a 1920-pixel display with top 400 yields a
        // 1520-pixel dialog.
        val top = requireArguments().getInt(INTENT_KEY_TOP)
        val metrics = DisplayMetrics()
        activity?.run { windowManager?.run { defaultDisplay?.run { getMetrics(metrics) } } }
        val height = metrics.heightPixels - top
        dialog?.run { window?.run { setLayout(WindowManager.LayoutParams.MATCH_PARENT, height) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cityInfo = arguments?.getParcelable(INTENT_KEY_SEARCH_CITY)
        cityInfo?.run {
            viewBinding.searchResultCityName.text = name
            viewBinding.searchResultCityGoto.text = "切换到$name"
            viewBinding.searchResultCityPanel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    locationSelectListener?.run { moveAndHandle(cityInfo!!.location) }
                }
            })
        } ?: run {
            // Without a city argument the whole panel is hidden.
            viewBinding.searchResultCityPanel.visibility = View.GONE
        }
        searchResults = arguments?.getParcelableArrayList(INTENT_KEY_SEARCH_RESULTS)
        // Rows are read straight from searchResults by position. getItem returns null, and each
        // getView call inflates a fresh item binding.
        val adapter = object : BaseAdapter() {
            override fun getCount() = searchResults?.run { size } ?: 0

            override fun getItem(position: Int) = null

            override fun getItemId(position: Int) = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val viewBind = SearchResultItemBinding.inflate(LayoutInflater.from(parent.context))
                searchResults?.run {
                    viewBind.itemTitle.text = this[position].name
                    viewBind.itemContent.text = this[position].address
                }
                return viewBind.root
            }
        }
        // The in-city type shows the first result's city, or nothing when the list is empty. Any
        // other type, including null from a missing bundle, shows the fixed label.
        val type = arguments?.run { getInt(INTENT_KEY_SEARCH_TYPE) }
        when (type) {
            MapManager.TYPE_SEARCH_IN_CITY -> viewBinding.searchResultListCity.text = searchResults?.firstOrNull()?.city
            else -> viewBinding.searchResultListCity.text = "附近结果"
        }
        viewBinding.searchResultList.run {
            this.adapter = adapter
            // Results whose location is null are ignored and leave the dialog open.
            setOnItemClickListener { _, _, position, id ->
                searchResults?.run {
                    val endPoint = this[position].location
                    endPoint?.let {
                        dismiss()
                        locationSelectListener?.run { moveAndHandle(it) }
                    }
                }
            }
        }
    }

    companion object {
        const val INTENT_KEY_SEARCH_RESULTS = "intent.key.search.results"
        const val INTENT_KEY_SEARCH_CITY = "intent.key.search.city"
        const val INTENT_KEY_TOP = "intent.key.top"
        const val INTENT_KEY_SEARCH_TYPE = "intent.key.search.type"
    }
}
