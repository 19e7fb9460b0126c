/*
 * Shows saved favorites, either single points or recorded routes, in a list that the search action
 * filters by name. A tapped entry goes back to the host activity as its result, and the activity
 * then finishes. `mCurrentList` holds the rows on screen. `MapManager.mFavoriteList` is the full
 * set: `resetData` copies it in once `getAllFavorite` calls back or the query is cleared, and
 * `search` filters it. Deleting needs a snackbar confirmation, then runs online or locally, and
 * both ways end in `onFavoriteRemoved`, which updates both lists. The adapter reads `mCurrentList`
 * directly, so every change to it must be followed by `notifyDataSetChanged`.
 */
package com.pelrovo.mapcore

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.mapcore.db.CollectModel
import org.jetbrains.anko.toast
import app.config.HostConfig
import app.config.SimpleHttpRequest
import app.map.core.R
import app.map.binding.FavoriteFragmentBinding
import app.map.binding.FavoriteItemBinding

class FavoriteFragment : Fragment() {

    companion object {
        /**
         * Holds a `Location` when the favorite type is 1, and the stored path list for any other
         * type.
         */
        const val INTENT_KEY_LOCATION = "intent.key.location"
        const val INTENT_KEY_TYPE = "intent.key.type"
    }

    private lateinit var viewBinding: FavoriteFragmentBinding

    /**
     * Rows on screen; adapter position i indexes this list directly in both `getView` and the
     * click handler.
     */
    var mCurrentList = ArrayList<CollectModel>()

    private var adapter: FavoriteAdapter = FavoriteAdapter()

    /** The snackbar manager holds a waiting snackbar only weakly, while the map's panel hides. */
    private var deleteSnackbar: Snackbar? = null


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val item = menu.findItem(R.id.search)
        val searchView = item.actionView as androidx.appcompat.widget.SearchView
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)!!
        searchIcon.setColorFilter(resources.getColor(R.color.colorDarkTextSecondaryOrIcon))
        val closeImage = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)!!
        closeImage.setColorFilter(resources.getColor(R.color.colorDarkTextSecondaryOrIcon))
        val editText =
            searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)!!
        editText.setTextColor(resources.getColor(R.color.colorDarkText))
        editText.setHintTextColor(resources.getColor(R.color.colorDarkTextDisableOrHint))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only an emptied query restores the full list; typing does not filter, that waits
                // for submit.
                if (TextUtils.isEmpty(newText)) {
                    resetData()
                }
                // Returning false marks the event as unhandled, so the `SearchView` keeps its
                // default behaviour.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (!TextUtils.isEmpty(query)) {
                    search(query!!)
                }
                return false
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call, `onCreateOptionsMenu` is never invoked and the search action never
        // appears.
        setHasOptionsMenu(true)
        viewBinding = FavoriteFragmentBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list stays empty until the `getAllFavorite` callback below runs `resetData`.
        viewBinding.favoriteList.adapter = adapter

        viewBinding.favoriteList.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                val collect: CollectModel = mCurrentList[i]

                val intent = Intent()
                intent.putExtra(INTENT_KEY_TYPE, collect.type)
                // Type 1 is a single point, rebuilt as a `Location` with provider "gps"; other
                // types are routes and pass their path instead.
                if (collect.type == 1) {
                    val location = Location("gps")
                    location.latitude = collect.latitude
                    location.longitude = collect.longitude
                    intent.putExtra(INTENT_KEY_LOCATION, location)
                } else {
                    intent.putParcelableArrayListExtra(INTENT_KEY_LOCATION, collect.path)
                }
                // Both calls are skipped if the fragment is no longer attached.
                activity?.setResult(RESULT_OK, intent)
                activity?.finish()
            }
        activity?.let {
            MapManager.getAllFavorite(it, {
                resetData()
            })
        }
    }

    inner class FavoriteAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return mCurrentList.size
        }

        override fun getItem(i: Int): Any {
            return i
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(i: Int, possibleView: View?, parent: ViewGroup): View {
            // A new row binding is inflated on every call.
            val binding = FavoriteItemBinding.inflate(LayoutInflater.from(parent.context))
            val collect: CollectModel = mCurrentList[i]

            binding.favoriteName.text = collect.name
            if (collect.type == 1) {
                binding.locationLayout.visibility = View.VISIBLE
                binding.pathDesc.visibility = View.GONE

                binding.favoriteLat.text = collect.latitude.toString()
                binding.favoriteLng.text = collect.longitude.toString()
            } else {
                binding.locationLayout.visibility = View.GONE
                binding.pathDesc.visibility = View.VISIBLE
                var text = ""
                // A type outside these modes leaves the label empty. For example, `MODE_WALK` with
                // 12 path points gives the walking label followed by the count 12.
                when (collect.type) {
                    MapManager.MODE_WALK -> text += "步行路线"
                    MapManager.MODE_BIKE -> text += "自行车路线"
                    MapManager.MODE_MOTOR -> text += "摩托车路线"
                    MapManager.MODE_DRIVE -> text += "汽车路线"
                    MapManager.MODE_CUSTOMIZE -> text += "自定义路线"
                }
                text += "，共${collect.path.size}个轨迹点"
                binding.pathDesc.text = text
            }
            // The listener captures this row's `CollectModel`, not its position, so it deletes the
            // right object even if the list changes later.
            binding.favoriteDeleteB.setOnClickListener(DeleteClickListener(collect))
            return binding.root
        }

        inner class DeleteClickListener(private val item: CollectModel) : View.OnClickListener {

            override fun onClick(v: View?) {
                // The indefinite snackbar stays until its action is pressed or it is dismissed;
                // nothing is deleted unless the action runs.
                val snackbar =
                    Snackbar.make(viewBinding.favoriteList, "确定删除么？", Snackbar.LENGTH_INDEFINITE)
                // 添加 TextView 和设置点击事件
                snackbar.setAction("确定", ConfirmDeleteListener(snackbar))
                snackbar.show()
                deleteSnackbar = snackbar
            }

            inner class ConfirmDeleteListener(private val snackbar: Snackbar) :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // Deletes first, then closes the prompt.
                    deleteFavorite(item)
                    snackbar.dismiss()
                }

            }
        }
    }

    private fun deleteFavorite(item: CollectModel) {
        // Both branches finish in `onFavoriteRemoved`, so the screen updates the same way
        // whichever store is used.
        if (MapManager.isFavoriteOnline()) {
            deleteOnline(item)
        } else {
            deleteLocal(item)
        }
    }

    private fun deleteLocal(item: CollectModel) {
        // Removes the record from local storage before the in-memory lists are updated.
        item.delete()
        onFavoriteRemoved(item)
    }


    private fun deleteOnline(item: CollectModel) {
        if (activity == null) {
            activity?.let { it.toast("删除失败！") }
            return
        }
        val url = HostConfig.getCustomHost() + "/favorite/location/delete"
        // Form-style body with the favorite's id and this device's UUID.
        val body = "id=" + item._id + "&uuid=" + DeviceInfo.getUUID(activity!!)
        // Only the success callback is given; the response text is ignored and the item is removed
        // once it arrives.
        SimpleHttpRequest.getWithSecurity(activity!!, url, body, { _: String ->
            onFavoriteRemoved(item)
        })
    }


    /**
     * `remove` drops the first element equal to item from each list; both lists must be updated,
     * since `mCurrentList` holds separate references copied from the shared list.
     */
    private fun onFavoriteRemoved(item: CollectModel) {
        activity?.let { it.toast("删除成功！") }
        MapManager.mFavoriteList.remove(item)
        mCurrentList.remove(item)
        adapter.notifyDataSetChanged()
    }


    fun resetData() {
        // Clearing first keeps a repeated call from duplicating entries.
        mCurrentList.clear()
        mCurrentList.addAll(MapManager.mFavoriteList)
        adapter.notifyDataSetChanged()
    }

    fun search(query: String) {
        mCurrentList.clear()
        MapManager.mFavoriteList.forEach {
            // Case-sensitive substring match: "Park" matches "Central Park" but not "park".
            if (it.name.contains(query)) {
                mCurrentList.add(it)
            }
        }
        adapter.notifyDataSetChanged()
    }
}
