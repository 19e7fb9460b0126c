/*
 * Shows a list of map search results handed over in the launching intent and returns the
 * coordinates of the tapped one to the caller. onCreate reads the parcelable PoiInfo list, binds
 * each entry's name and address through an inline adapter, and the click listener puts that
 * entry's location into the result intent before finishing. Tapping an entry without a location
 * finishes without calling setResult, so the caller gets the default cancelled result.
 */
package com.lantevel.locationmocker.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.baidu.mapapi.search.core.PoiInfo
import com.pelrovo.core.activity.BaseActivity
import com.lantevel.locationmocker.R
import com.lantevel.locationmocker.ad.AdBannerHelper

class SearchResultActivity : BaseActivity() {

    /**
     * Stays null when the intent carried no list under INTENT_KEY_SEARCH_RESULTS; the adapter and
     * the click listener both check for that before indexing.
     */
    var searchResults: ArrayList<PoiInfo>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_result_layout)
        supportActionBar?.setTitle("选择地点")
        // Closes at once when there is no intent to read the results from.
        if (intent == null) {
            finish()
            return
        }
        searchResults = intent.getParcelableArrayListExtra<PoiInfo>(INTENT_KEY_SEARCH_RESULTS)
        val adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return if (searchResults == null) 0 else searchResults!!.size
            }

            // Rows never use getItem; getView and the click listener read searchResults directly
            // by position.
            override fun getItem(position: Int): Any? = null
            override fun getItemId(position: Int): Long = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = LayoutInflater.from(this@SearchResultActivity).inflate(R.layout.search_result_item, null)
                if (searchResults != null) {
                    itemView.findViewById<TextView>(R.id.item_title)!!.text = searchResults!![position].name
                    itemView.findViewById<TextView>(R.id.item_content)!!.text = searchResults!![position].address
                }
                return itemView
            }
        }
        findViewById<ListView>(R.id.search_result_list)!!.adapter = adapter
        findViewById<ListView>(R.id.search_result_list)!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A result with a null location returns no coordinates, but the screen still
                // closes below.
                if (searchResults != null && searchResults!![position].location != null) {
                    val intent = Intent()
                    intent.putExtra(INTENT_KEY_LAT_LONG, searchResults!![position].location)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }
        // The banner is only attached to long result lists
        if ((searchResults?.size ?: 0) >= 15) AdBannerHelper.attachBanner(findViewById<ListView>(R.id.search_result_list)!!, this, findViewById<View>(R.id.ad_banner))
    }

    companion object {
        private val INTENT_KEY_SEARCH_RESULTS = "intent.key.search.results"
        private val INTENT_KEY_LAT_LONG = "intent.key.latlng"
    }
}
