/*
 * Shows one image ad, picked at random from AdManager.imageAds, in a dialog with no title bar. If
 * that list is empty, the dialog dismisses itself at once. The close button dismisses it in either
 * case.
 */
package com.pelrovo.core.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.AdDialogBinding
import com.pelrovo.core.download.ImageDownloader
import com.pelrovo.core.utils.ImageLoader
import kotlin.random.Random

/**
 * 广告弹窗
 *
 */
class AdDialog : DialogFragment() {

    private lateinit var viewBinding :AdDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created. A theme of 0 keeps the
        // default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated reads adView and close.
        viewBinding = AdDialogBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (AdManager.imageAds.size > 0) {
            // nextInt(size) gives 0..size-1; for 3 ads that is 0, 1 or 2.
            val index = Random.nextInt(AdManager.imageAds.size)
            val ad=AdManager.imageAds[index]
            // The loader gets both the remote URL and the local path that ImageDownloader derives
            // from the same URL.
            ImageLoader.loadImage(
                viewBinding.adView.imageView,
                ad.imgUrl,
                ImageDownloader.getImageLocalPath(ad.imgUrl)
            )
            // Tapping the image hands this same randomly chosen ad to AdManager's click listener.
            viewBinding.adView.setOnClickListener(AdManager.AdBeanClickListener(ad))
        } else {
            dismiss()
        }
        viewBinding.close.setOnClickListener { dismiss() }
    }
}
