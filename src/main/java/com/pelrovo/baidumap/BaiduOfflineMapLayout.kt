/*
 * Builds a Compose list of Baidu offline map cities and keeps a download status per city, so each
 * row shows either a download button or a status label. On construction the offline map is set up
 * with this object as its listener. The city list is then read once, and the update info of every
 * leaf city is scanned to fill downloadStates. Rows read downloadStates and selectedCityId, which
 * are both snapshot state, so writes from the download button or from onGetOfflineMapState
 * recompose the rows that use them.
 */
package com.pelrovo.baidumap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.baidu.mapapi.map.offline.MKOLSearchRecord
import com.baidu.mapapi.map.offline.MKOfflineMap
import com.baidu.mapapi.map.offline.MKOfflineMapListener

class  BaiduOfflineMapLayout:MKOfflineMapListener {
    private val offlineMap: MKOfflineMap = MKOfflineMap()

    /**
     * Keyed by city ID, this holds only leaf cities whose status is 1, 2, 4 or 10. A missing key
     * makes the row show the download button.
     */
    private val downloadStates = mutableStateMapOf<Int,Int>()

    /**
     * ID of the expanded parent city; 0 means no city is expanded, so at most one is open at a
     * time.
     */
    var selectedCityId by mutableStateOf(0)

    /**
     * Kotlin runs initialisers in declaration order, so this runs before the city list is read
     * below. downloadStates is declared earlier, so collectDownloadStates can already write into
     * it.
     */
    init {
        offlineMap.init(this)
    }

    private val cities : List<MKOLSearchRecord> = offlineMap.offlineCityList.also {
        collectDownloadStates(it)
    }

    /**
     * Walks the tree depth first. Records with non-empty childCities are recursed into and never
     * stored themselves, so only leaves get states. A leaf with no update info, or with any other
     * status, stays absent.
     */
    private fun collectDownloadStates(list:List<MKOLSearchRecord>){
        list.forEach {
            if(it.childCities!=null&&it.childCities.isNotEmpty()){
                collectDownloadStates(it.childCities)
            }else{
                val updateInfo = offlineMap.getUpdateInfo(it.cityID)
                if(updateInfo ==null){
                    return@forEach
                }
                // only these update states are tracked and shown in the list
                when(updateInfo.status){
                    4,
                    1 ,
                    10,
                    2
                    ->{
                        downloadStates[it.cityID] = updateInfo.status
                    }
                }

            }

        }
    }


    @Composable
    fun OfflineMap(){
        // Only top-level cities are lazy items; their children are drawn inside the parent's item
        // by OfflineItemView.
        LazyColumn {
            items(cities.size){
                OfflineItemView(cities[it])
            }
        }
    }

    @Composable
    fun OfflineItemView(city: MKOLSearchRecord){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = city.cityName,modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp))

                if(city.childCities!=null&&city.childCities.isNotEmpty()){
                    // Tapping the expanded city collapses it, and tapping another moves the
                    // expansion there. For example, with 0 selected, tapping city 5 gives 5, and
                    // tapping it again gives 0.
                    IconButton(onClick = {
                        if(selectedCityId== city.cityID){
                            selectedCityId = 0
                        }else{
                            selectedCityId = city.cityID
                        }

                    }) {
                        val icon = if(city.cityID== selectedCityId)Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown
                        Icon(icon,"",tint = colorResource(android.R.color.holo_blue_light))
                    }
                }else{
                    // Statuses 10 and 4 share one label, while 1 and 2 each have their own.
                    if (downloadStates.containsKey(city.cityID)) {
                        val str = when(downloadStates[city.cityID]){
                            10,
                            4->"已下载"
                            1->"下载中"
                            2->"等待下载"
                            else -> "下载中"
                        }
                        TextButton(onClick = { }) {
                            Text(str)
                        }
                    }else{
                        // Writes 2 right after starting the download, so the row switches to the
                        // label for 2 before any listener callback arrives.
                        IconButton(onClick = {
                            offlineMap.start(city.cityID)
                            downloadStates[city.cityID] = 2
                        }) {
                            Icon(Icons.Default.Download,"",tint = colorResource(android.R.color.holo_blue_light))
                        }
                    }

                }
            }
            // Children call OfflineItemView recursively, so a nested parent can also expand.
            // Choosing it, though, changes selectedCityId away from its own parent, which
            // collapses that parent and hides it.
            if(city.childCities!=null&&city.childCities.isNotEmpty()&&city.cityID==selectedCityId){
                Column(
                    modifier = Modifier
                        .background(Color(238, 238, 238, 255))
                        .padding(start = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    city.childCities.forEach {
                        OfflineItemView(city = it)
                    }
                }
            }
        }


    }

    /**
     * Only TYPE_DOWNLOAD_UPDATE events are handled. Null update info gives a null subject that
     * matches no branch, and other statuses leave any existing entry unchanged, so a city never
     * returns to the download button here.
     */
    override fun onGetOfflineMapState(type: Int, cityId: Int) {
        if(type==MKOfflineMap.TYPE_DOWNLOAD_UPDATE){
            val updateInfo = offlineMap.getUpdateInfo(cityId)
            when(updateInfo?.status){
                4,
                1 ,
                10,
                2
                ->{
                    downloadStates[cityId] = updateInfo.status
                }
            }

        }
    }

}
