/*
 * Shows Baidu's offline-map city list as an expandable list. Top-level records are groups, and
 * their child cities are the children. MKOfflineMap is created, registered with this fragment as
 * its listener, and asked for the city list while the fragment is being constructed. It is
 * released in onDestroy. Each row is built from scratch from getUpdateInfo of its city. Its
 * download button calls start, and later state callbacks refresh the whole list.
 */
package com.pelrovo.baidumap

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import androidx.fragment.app.Fragment

import app.map.binding.OfflineMapListBinding
import app.map.binding.OfflineMapItemBinding

import com.baidu.mapapi.map.offline.MKOLSearchRecord
import com.baidu.mapapi.map.offline.MKOfflineMap
import com.baidu.mapapi.map.offline.MKOfflineMapListener

class BaiduOfflineMapFragment : Fragment(), MKOfflineMapListener {
    var mkOfflineMap: MKOfflineMap = MKOfflineMap()

    /**
     * Kotlin runs initializers and init blocks in declaration order. The listener is therefore
     * registered before cityList below is read from the same instance.
     */
    init {
        mkOfflineMap.init(this)
    }

    /**
     * The list is read once at construction, and the adapter only ever reflects this snapshot.
     */
    var cityList: List<MKOLSearchRecord> = mkOfflineMap.offlineCityList
    var offlineMapAdapter: OfflineMapAdapter = OfflineMapAdapter()
    /**
     * Set in onCreateView; onViewCreated depends on it being assigned first.
     */
    private lateinit var viewBinding: OfflineMapListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = OfflineMapListBinding.inflate(inflater)
        return viewBinding.root
    }

    /**
     * Only download-update events are handled. The whole list is redrawn when the returned status
     * is 4, 1, 10 or 2. A null info fails every comparison, so nothing is refreshed.
     */
    override fun onGetOfflineMapState(type: Int, state: Int) {
        when (type) {
            MKOfflineMap.TYPE_DOWNLOAD_UPDATE -> {
                val updateInfo = mkOfflineMap.getUpdateInfo(state)
                if (updateInfo?.status == 4
                    || updateInfo?.status == 1
                    || updateInfo?.status == 10
                    || updateInfo?.status == 2
                ) {
                    offlineMapAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    inner class OfflineMapAdapter : BaseExpandableListAdapter() {

        /**
         * A new binding is inflated on every call. A record with child cities is a region header,
         * so its state text and button are hidden. A leaf city takes its label and button from its
         * update info.
         */
        private fun createItemView(searchRecord: MKOLSearchRecord): OfflineMapItemBinding {
            val bind = OfflineMapItemBinding.inflate(LayoutInflater.from(activity))
            bind.cityName.text = searchRecord.cityName
            if (searchRecord.childCities != null && searchRecord.childCities.size > 0) {
                //不显示进度和下载按钮
                bind.offlineMapItemDownloadState.visibility = View.GONE
                bind.downloadB.visibility = View.GONE
            } else {
                val updateInfo = mkOfflineMap.getUpdateInfo(searchRecord.cityID)
                if (updateInfo != null) {
                    when (updateInfo.status) {
                        // Statuses 4 and 10 share one label.
                        4, 10 -> {
                            bind.offlineMapItemDownloadState.visibility = View.VISIBLE
                            bind.offlineMapItemDownloadState.text = "已下载"
                            bind.downloadB.visibility = View.GONE
                        }

                        1 -> {
                            bind.offlineMapItemDownloadState.visibility = View.VISIBLE
                            bind.offlineMapItemDownloadState.text = "下载中"
                            bind.downloadB.visibility = View.GONE
                        }

                        2 -> {
                            bind.offlineMapItemDownloadState.visibility = View.VISIBLE
                            bind.offlineMapItemDownloadState.text = "等待下载"
                            bind.downloadB.visibility = View.GONE
                        }

                        else -> bind.downloadB.setOnClickListener(DownloadClickListener(searchRecord))
                    }
                } else {
                    bind.offlineMapItemDownloadState.visibility = View.GONE
                    bind.downloadB.visibility = View.VISIBLE
                    bind.downloadB.setOnClickListener(DownloadClickListener(searchRecord))
                }
            }
            return bind
        }

        /**
         * Groups without child cities have no children, so null is returned here and 0 below.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any? {
            return if (cityList[groupPosition].childCities != null) {
                cityList[groupPosition].childCities[childPosition]
            } else null
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return if (cityList[groupPosition].childCities != null) {
                cityList[groupPosition].childCities[childPosition].cityID.toLong()
            } else 0
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // This runs only for positions below getChildrenCount, which is nonzero only when
            // childCities is non-null.
            val searchRecord = cityList[groupPosition].childCities[childPosition]
            val bind = createItemView(searchRecord)
            // The grey background and the childFront view set child rows apart from group rows
            // built by the same method.
            bind.root.setBackgroundColor(Color.parseColor("#FFEEEEEE"))
            bind.childFront.visibility = View.VISIBLE
            return bind.root
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return if (cityList[groupPosition].childCities != null) {
                cityList[groupPosition].childCities.size
            } else 0
        }

        override fun getGroup(groupPosition: Int): Any {
            return cityList[groupPosition]
        }

        override fun getGroupCount(): Int {
            return cityList.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return cityList[groupPosition].cityID.toLong()
        }

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val bind = createItemView(cityList[groupPosition])
            // The indicator is shown only for groups with children, rotated 180 degrees when
            // expanded and 0 when collapsed.
            val childrenCount = getChildrenCount(groupPosition)
            if (childrenCount > 0) {
                bind.offlineMapItemIndicator.visibility = View.VISIBLE
                if (isExpanded) {
                    bind.offlineMapItemIndicator.rotation = 180f
                } else {
                    bind.offlineMapItemIndicator.rotation = 0f
                }
            } else {
                bind.offlineMapItemIndicator.visibility = View.GONE
            }

            return bind.root
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        /**
         * Redrawing after expand or collapse rebuilds the group views, so the indicator rotation
         * matches the new state.
         */
        override fun onGroupCollapsed(groupPosition: Int) {
            super.onGroupCollapsed(groupPosition)
            notifyDataSetChanged()
        }

        override fun onGroupExpanded(groupPosition: Int) {
            super.onGroupExpanded(groupPosition)
            notifyDataSetChanged()
        }
    }

    /**
     * Starting a download only queues it. Progress arrives later through onGetOfflineMapState,
     * which redraws the rows.
     */
    inner class DownloadClickListener(private val searchRecord: MKOLSearchRecord) :
        View.OnClickListener {
        override fun onClick(view: View) {
            mkOfflineMap.start(searchRecord.cityID)
        }
    }

    /**
     * The adapter can be attached only after onCreateView has inflated the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.offlineMapList.setAdapter(offlineMapAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map is released with the fragment, not with its view, matching its creation at
        // construction.
        mkOfflineMap.destroy()
    }

}
