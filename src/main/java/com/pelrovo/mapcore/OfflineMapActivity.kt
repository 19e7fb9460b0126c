package com.pelrovo.mapcore

import android.os.Bundle
import app.map.binding.FragmentContainerBinding
import com.pelrovo.core.activity.BaseActivity

class OfflineMapActivity : BaseActivity() {

    private lateinit var viewBinding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.title = "离线地图"
        // The fragment comes from whichever provider MapManager.mapImpl holds when this runs.
        // After a recreation the fragment manager has already restored it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(viewBinding.container.id, MapManager.mapImpl.getOfflineMapFragment()).commit()
    }

}
