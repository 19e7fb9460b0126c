package com.pelrovo.core.ad

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import app.ui.binding.RecommendAdBinding
import com.pelrovo.core.activity.BaseActivity

/**
 * 推荐广告列表
 *
 */
class RecommendActivity : BaseActivity() {

    private lateinit var viewBinding :RecommendAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecommendAdBinding.inflate(layoutInflater)
        // The content and title are set before the intent check, so they are applied even when the
        // screen closes right away.
        setContentView(viewBinding.root)
        supportActionBar?.title = "更多推荐"
        if (intent == null) {
            finish()
            return
        }
        val adapter = RecommendAdapter()
        viewBinding.recommendActivityGrid.adapter = adapter
        viewBinding.recommendActivityGrid.onItemClickListener = object :AdapterView.OnItemClickListener{
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Grid positions index straight into AdManager.recommendADS, the same list
                // RecommendAdapter reads. Both must see the same contents or the click opens the
                // wrong ad.
                AdManager.onAdClick(AdManager.recommendADS[position])
            }
        }
    }
}
