/*
 * Shows a small arrow pad as an overlay window above other apps, and removes it again. showSidebar
 * builds a cross of four 48dp buttons and adds it through WindowManager. The panel field holds the
 * view that is shown, so showSidebar does nothing more until hideSidebar has removed the view and
 * cleared the field. All four buttons share one listener, which tells the arrows apart by view id.
 */
package app.core.ui

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import app.core.ViewIds

/**
 * A floating window over other apps with up/down/left/right buttons (ids
 * ViewIds.float_rocker_up/down/left/right); each click goes to the listener. Showing it needs the
 * overlay permission: without it addView throws and the caller decides what to do.
 */
class FloatRocker(private val context: Context, private val listener: View.OnClickListener) {
    /**
     * Used both to add and to remove the panel, so the same manager is used for both.
     */
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var panel: View? = null

    fun showSidebar() {
        // Already shown: building a second pad would leave the first one with no reference to
        // remove it by.
        if (panel != null) return
        // 48dp in pixels. At density 2.0 that is 96 px per side of each button.
        val size = (48 * context.resources.displayMetrics.density).toInt()
        fun arrow(id: Int, label: String) = Button(context).apply {
            this.id = id
            text = label
            setOnClickListener(listener)
            layoutParams = LinearLayout.LayoutParams(size, size)
        }
        val middle = LinearLayout(context).apply {
            addView(arrow(ViewIds.float_rocker_left, "←"))
            // An empty cell the size of a button keeps left and right apart, so the three rows
            // form a cross.
            addView(View(context), LinearLayout.LayoutParams(size, size))
            addView(arrow(ViewIds.float_rocker_right, "→"))
        }
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(arrow(ViewIds.float_rocker_up, "↑"))
            addView(middle)
            addView(arrow(ViewIds.float_rocker_down, "↓"))
        }
        // TYPE_PHONE is deprecated. From Android O on, an overlay window must use
        // TYPE_APPLICATION_OVERLAY.
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE sends key input to the app beneath, and touches outside the pad go to
        // the windows behind it.
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        windowManager.addView(view, params)
        // Set only after addView returns. If addView throws, panel stays null and a later call can
        // try again.
        panel = view
    }

    fun hideSidebar() {
        // Does nothing when nothing is shown, so calling it twice is harmless.
        panel?.let { windowManager.removeView(it) }
        panel = null
    }
}
