package com.pelrovo.mapcore

import android.os.Bundle
import app.core.map.binding.FragmentContainerLayoutBinding
import com.pelrovo.core.activity.BaseActivity

class OfflineMapActivity : BaseActivity() {

    private lateinit var viewBinding: FragmentContainerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FragmentContainerLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.title = "离线地图"
        // The fragment comes from whichever provider MapManager.mapImpl holds when this runs.
        supportFragmentManager.beginTransaction().add(viewBinding.container.id, MapManager.mapImpl.getOfflineMapFragment()).commit()
    }

}
