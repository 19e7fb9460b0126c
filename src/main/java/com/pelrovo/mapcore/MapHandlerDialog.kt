/*
 * Builds a bottom panel from one inflated binding that shows either place actions or route
 * choices, and displays it inside a snackbar. Each constructor inflates the binding and configures
 * one of the two layouts. show must then be called to attach the root to a new indefinite
 * snackbar, which is kept in the shared snackbar field so the route confirm button can dismiss it.
 * The place layout sends every button click to a single listener. The route layout turns the radio
 * selection into a zero-based route index.
 */
package com.pelrovo.mapcore

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.map.binding.MapHandlerDialogBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class MapHandlerDialog {

    /**
     * Both layouts live in this one binding, and switching between them is done only by toggling
     * their visibility.
     */
    private val binding: MapHandlerDialogBinding

    /**
     * Holds the snackbar from the latest show call with a non-null view, and stays null until
     * then; the route confirm button dismisses it.
     */
    var snackbar: Snackbar? = null

    constructor(
        context: Context,
        type: Int,
        showStart: Boolean,
        onClickListener: View.OnClickListener
    ) {
        binding = MapHandlerDialogBinding.inflate(LayoutInflater.from(context))
        showPlaceLayout(type, showStart, onClickListener)
    }

    constructor(
        context: Context,
        routeCount: Int,
        routeListener: (Int) -> Unit,
        routeConfirmListener: () -> Unit
    ) {
        binding = MapHandlerDialogBinding.inflate(LayoutInflater.from(context))
        showRouteLayout(routeCount, routeListener, routeConfirmListener)
    }

    /**
     * With a null view nothing is shown, and the snackbar from an earlier call, or null, is
     * returned.
     */
    fun show(view: View?): Snackbar? {
        if (view != null) {
            // The dialog layout is hosted inside an indefinite, transparent snackbar
            snackbar = Snackbar.make(view, "", BaseTransientBottomBar.LENGTH_INDEFINITE)
            snackbar?.also {
                it.view.run {
                    // The cast gives access to removeAllViews and addView on the snackbar's
                    // layout.
                    this as ViewGroup
                    setPadding(0, 0, 0, 0)
                    setBackgroundColor(Color.TRANSPARENT)
                    // This clears the snackbar's own text and action views so that only the dialog
                    // layout is shown.
                    removeAllViews()
                    // A layout shown before still sits in the earlier snackbar's view.
                    (binding.root.parent as? ViewGroup)?.removeView(binding.root)
                    addView(binding.root)
                }
                it.show()
            }
        }
        return snackbar
    }

    /**
     * All six buttons share one listener, which has to tell them apart by the clicked view. Nearby
     * and Favorite are always left visible as they were.
     */
    fun showPlaceLayout(type: Int, showStart: Boolean, listener: View.OnClickListener) {
        binding.locHandlePlaceLayout.visibility = View.VISIBLE
        binding.locHandleRouteLayout.visibility = View.GONE
        binding.locHandleAdd.setOnClickListener(listener)
        binding.locHandleStart.setOnClickListener(listener)
        binding.locHandleEnd.setOnClickListener(listener)
        binding.locHandlePick.setOnClickListener(listener)
        binding.locHandleNearby.setOnClickListener(listener)
        binding.locHandleFavorite.setOnClickListener(listener)
        // Branch order matters: type 1 wins even when showStart is true, so type 1 with showStart
        // true still shows only Pick.
        if (type == 1) {
            binding.locHandleAdd.visibility = View.GONE
            binding.locHandleStart.visibility = View.GONE
            binding.locHandleEnd.visibility = View.GONE
            binding.locHandlePick.visibility = View.VISIBLE
        } else if (showStart) {
            binding.locHandleAdd.visibility = View.GONE
            binding.locHandleStart.visibility = View.VISIBLE
            binding.locHandleEnd.visibility = View.GONE
            binding.locHandlePick.visibility = View.GONE
        } else if (type == MapManager.MODE_DRIVE || type == MapManager.MODE_CUSTOMIZE) {
            binding.locHandleAdd.visibility = View.VISIBLE
            binding.locHandleStart.visibility = View.GONE
            binding.locHandleEnd.visibility = View.VISIBLE
            binding.locHandlePick.visibility = View.GONE
        } else {
            binding.locHandleAdd.visibility = View.GONE
            binding.locHandleStart.visibility = View.GONE
            binding.locHandleEnd.visibility = View.VISIBLE
            binding.locHandlePick.visibility = View.GONE
        }
    }

    /**
     * The route buttons are only ever hidden here, never made visible again, so a later call with
     * a larger routeCount leaves them hidden.
     */
    fun showRouteLayout(
        routeCount: Int, routeListener: (Int) -> Unit, routeConfirmListener: () -> Unit
    ) {
        binding.locHandlePlaceLayout.visibility = View.GONE
        binding.locHandleRouteLayout.visibility = View.VISIBLE
        binding.locHandleRouteGroup.setOnCheckedChangeListener(
            RouteCheckListener(binding, this, routeListener, routeConfirmListener, routeCount)
        )
        // The callback runs before the dismiss, so it still sees the snackbar on screen.
        binding.locHandleConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                routeConfirmListener.invoke()
                snackbar?.dismiss()
            }
        })
        // INVISIBLE rather than GONE keeps the buttons' space. For example, a routeCount of 1 leaves
        // only route 1 visible, and 2 hides route 3.
        if (routeCount < 2) {
            binding.locHandleRoute2.visibility = View.INVISIBLE
        }
        if (routeCount < 3) {
            binding.locHandleRoute3.visibility = View.INVISIBLE
        }
    }

    /**
     * Maps the checked radio id to a zero-based index, so route 2 becomes 1.
     */
    private class RouteCheckListener(
        private val binding: MapHandlerDialogBinding,
        handler: MapHandlerDialog,
        private val routeListener: (Int) -> Unit,
        routeConfirmListener: () -> Unit,
        routeCount: Int
    ) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Any other id, including -1 when the check is cleared, invokes nothing.
            when (checkedId) {
                binding.locHandleRoute1.id -> {
                    routeListener.invoke(0)
                }
                binding.locHandleRoute2.id -> {
                    routeListener.invoke(1)
                }
                binding.locHandleRoute3.id -> {
                    routeListener.invoke(2)
                }
            }
        }
    }

}
