/*
 * Reuses the offline-map city list from OfflineMapActivity as a city picker: tapping a city puts
 * its name in the result and closes the screen. Child rows are always selectable. filterRecords
 * drops the first record, createItemView supplies a row that shows only the city name, and offline
 * map state callbacks are ignored.
 */
package com.lantevel.locationmocker.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.mapapi.map.offline.MKOLSearchRecord
import com.lantevel.locationmocker.R

class SelectCityActivity : OfflineMapActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle("选择城市")
        cityListView.setOnGroupClickListener { _, _, groupPosition, _ ->
            // Only groups without child cities are selectable themselves
            if (cityAdapter.getChildrenCount(groupPosition) <= 0) {
                val city = cityRecords[groupPosition].cityName
                selectCity(city)
            }
            // Returning false leaves the default group click handling, such as expanding, in
            // place.
            false
        }
        cityListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val city = cityRecords[groupPosition].childCities[childPosition].cityName
            selectCity(city)
            false
        }
    }

    override fun filterRecords() {
        // Drops the first record of cityRecords; an empty list would make removeAt throw.
        cityRecords.removeAt(0)
    }

    override fun createItemView(searchRecord: MKOLSearchRecord): View {
        val layout = LayoutInflater.from(this).inflate(R.layout.offline_map_item, null)
        val cityView = layout.findViewById<TextView>(R.id.city_name)
        cityView!!.text = searchRecord.cityName
        return layout
    }

    /**
     * The caller reads the chosen name from the result intent under KEY_CITY.
     */
    fun selectCity(cityName: String) {
        val intent = Intent()
        intent.putExtra(KEY_CITY, cityName)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onGetOfflineMapState(type: Int, state: Int) {
    }

    companion object {
        private val KEY_CITY = "key.city"
    }
}
