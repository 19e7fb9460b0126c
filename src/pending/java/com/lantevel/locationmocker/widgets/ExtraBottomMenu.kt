/*
 * A frame layout whose content is set by updateMenu: when AppConfig allows the extra menu it adds
 * a MenuItemView, otherwise it hides itself with GONE.
 */
package com.lantevel.locationmocker.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lantevel.locationmocker.AppConfig

class ExtraBottomMenu : FrameLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    fun updateMenu() {
        if (AppConfig.shouldShowExtraMenu()) {
            // Each call appends another MenuItemView; views added earlier stay in place.
            addView(com.lantevel.locationmocker.widgets.MenuItemView(context))
        } else {
            visibility = View.GONE
        }
    }
}
