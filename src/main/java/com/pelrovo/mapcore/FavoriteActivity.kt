package com.pelrovo.mapcore

import android.os.Bundle
import app.map.binding.FragmentContainerBinding
import com.pelrovo.core.activity.BaseActivity

class FavoriteActivity: BaseActivity(){

    private lateinit var viewBinding: FragmentContainerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        supportActionBar?.apply {
            title = "收藏夹"
        }
        
        // The favorites screen is FavoriteFragment placed in the layout's container; this activity
        // only supplies the title bar.
        // After a recreation the fragment manager has already restored it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(viewBinding.container.id, FavoriteFragment()).commit()
    }
    
}
