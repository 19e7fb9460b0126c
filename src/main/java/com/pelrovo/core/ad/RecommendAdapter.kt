package com.pelrovo.core.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.RecommendItemBinding
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.ImageLoader

/**
 * Grid adapter for recommended ads. It reads AdManager.recommendADS on every call instead of
 * keeping its own list, so list changes show when the grid next queries it.
 */
class RecommendAdapter : BaseAdapter() {
    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    override fun getCount(): Int {
        return AdManager.recommendADS.size
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     * data set.
     * @return The position itself.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position The position of the item within the adapter's data set of the item whose view
     * we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will be attached to
     * @return A View corresponding to the data at the specified position.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // convertView is ignored, so every call inflates and fills a fresh row view.
        val adapterViewBinding = RecommendItemBinding.inflate(LayoutInflater.from(parent.context))
        val recommendAd = AdManager.recommendADS[position]
        ImageLoader.loadImage(
            adapterViewBinding.recommendItemImg,
            recommendAd.imgUrl,
            ImageDownloader.getImageLocalPath(recommendAd.imgUrl)
        )
        adapterViewBinding.recommendItemTitle.text=recommendAd.title
        adapterViewBinding.recommendItemDesc.text=recommendAd.desc
        return adapterViewBinding.root
    }

}
