/*
 * Shows Baidu's offline map records as an expandable list, with top-level records as groups and
 * their childCities as children. onCreate initialises the offline map with the activity as its
 * listener and copies offlineCityList into cityRecords. It then lets filterRecords trim that list,
 * and only after that attaches CityAdapter, so the adapter never sees dropped records. Every row
 * is built anew by createItemView, which reads the current update info for its city. Any offline
 * state event makes the adapter redraw, and that redraw refreshes progress and finish icons.
 */
package com.lantevel.locationmocker.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import com.baidu.mapapi.map.offline.MKOLSearchRecord
import com.baidu.mapapi.map.offline.MKOfflineMap
import com.baidu.mapapi.map.offline.MKOfflineMapListener
import com.pelrovo.core.activity.BaseActivity
import com.lantevel.locationmocker.R

/**
 * The offline city list (regions with their cities); a city without a download shows a download
 * button, a finished one its finish icon. Subclasses may drop records (filterRecords) and draw
 * their own rows (createItemView).
 */
open class OfflineMapActivity : BaseActivity(), MKOfflineMapListener {
    /**
     * Initialised in onCreate with this activity as its listener; rows exist only once the adapter
     * is attached, so every getUpdateInfo and start call in createItemView comes after that.
     */
    val offlineMap = MKOfflineMap()
    lateinit var cityListView: ExpandableListView
    /**
     * CityAdapter indexes this list directly on every call and is attached only after
     * filterRecords returns, so removals made there never reach the list view.
     */
    val cityRecords: MutableList<MKOLSearchRecord> = mutableListOf()
    val cityAdapter = CityAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_map_layout)
        supportActionBar?.setTitle("离线地图")
        offlineMap.init(this)
        cityRecords.addAll(offlineMap.offlineCityList)
        filterRecords()
        // The layout must contain offline_map_list; the !! throws NullPointerException otherwise.
        cityListView = findViewById(R.id.offline_map_list)!!
        cityListView.setAdapter(cityAdapter)
    }

    /** Called once after the records are loaded, before they are shown. */
    open fun filterRecords() {
    }

    /**
     * Inflates a new row on every call, since no convertView is passed in. All three status views
     * start hidden, and at most one is turned on, only for a record with no childCities; a region
     * row shows just its name.
     */
    open fun createItemView(searchRecord: MKOLSearchRecord): View {
        val layout = LayoutInflater.from(this).inflate(R.layout.offline_map_item, null)
        val cityName = layout.findViewById<TextView>(R.id.city_name)!!
        cityName.text = searchRecord.cityName
        val downloadRatio = layout.findViewById<TextView>(R.id.download_ratio)!!
        val downloadBtn = layout.findViewById<View>(R.id.download_b)!!
        val finishIcon = layout.findViewById<View>(R.id.finish_icon)!!
        finishIcon.visibility = View.GONE
        downloadBtn.visibility = View.GONE
        downloadRatio.visibility = View.GONE
        // A region with cities is only a group: its cities are downloaded one by one.
        if (searchRecord.childCities.isNullOrEmpty()) {
            // Null means no download exists for this city, so the row offers the download button,
            // which starts one by cityID.
            val update = offlineMap.getUpdateInfo(searchRecord.cityID)
            when {
                update == null -> {
                    downloadBtn.visibility = View.VISIBLE
                    downloadBtn.setOnClickListener { offlineMap.start(searchRecord.cityID) }
                }
                // Status 4 greys the name and shows the finish icon; every other status shows the
                // ratio, so ratio 42 renders as "42%".
                update.status == 4 -> {
                    cityName.setTextColor(Color.GRAY)
                    finishIcon.visibility = View.VISIBLE
                }
                else -> {
                    downloadRatio.visibility = View.VISIBLE
                    downloadRatio.text = "${update.ratio}%"
                }
            }
        }
        return layout
    }

    /**
     * Both type and state are ignored: any event redraws every row, and each row re-reads
     * getUpdateInfo for its city.
     */
    override fun onGetOfflineMapState(type: Int, state: Int) {
        cityAdapter.notifyDataSetChanged()
    }

    inner class CityAdapter : BaseExpandableListAdapter() {
        override fun getGroupCount() = cityRecords.size

        /**
         * A null childCities counts as zero children, so getChild and getChildView are never
         * reached for such a group.
         */
        override fun getChildrenCount(groupPosition: Int) = cityRecords[groupPosition].childCities?.size ?: 0

        override fun getGroup(groupPosition: Int): Any = cityRecords[groupPosition]

        override fun getChild(groupPosition: Int, childPosition: Int): Any =
            cityRecords[groupPosition].childCities[childPosition]

        override fun getGroupId(groupPosition: Int) = cityRecords[groupPosition].cityID.toLong()

        override fun getChildId(groupPosition: Int, childPosition: Int) =
            cityRecords[groupPosition].childCities[childPosition].cityID.toLong()

        override fun hasStableIds() = false

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?) =
            createItemView(cityRecords[groupPosition])

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = createItemView(cityRecords[groupPosition].childCities[childPosition])
            // The ?. skips this when the item layout lacks child_front; group rows keep the
            // layout's own visibility for that view.
            view.findViewById<View>(R.id.child_front)?.visibility = View.VISIBLE
            return view
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
    }
}
