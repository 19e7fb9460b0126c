/*
 * Card-style picker for the map's travel modes, backed by a radio group of six buttons. Every
 * constructor inflates the layout into this card and wires the group, so the binding exists before
 * any public call. A checked button shows a toast and passes the matching MapManager mode bit to
 * the listener. check selects a button from one bit, and initMode sets button visibility from a
 * mask. Set the listener before calling check if that selection should be reported.
 */
package com.pelrovo.mapcore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.map.binding.ModeSwitchBinding
import org.jetbrains.anko.toast

class ModeSwitch : CardView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    private lateinit var viewBinding: ModeSwitchBinding
    /**
     * Kotlin runs this initializer before any constructor body, so initView never sees it reset.
     * Until a listener is set, picks still toast but report nothing.
     */
    private var onCheckChangeListener: ((mode: Int) -> Unit)? = null

    private fun initView() {
        // attachToRoot is true, so the layout's views become children of this card.
        viewBinding = ModeSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        // RadioGroup fires this for user taps and for check() calls alike, but only when the
        // checked id actually changes.
        viewBinding.modeSwitchGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                viewBinding.modeSwitchPlace.id -> {
                    context.toast("单点模式")
                    onCheckChangeListener?.invoke(MapManager.MODE_SINGLE_POINT)
                }
                viewBinding.modeSwitchWalk.id -> {
                    context.toast("步行模式")
                    onCheckChangeListener?.invoke(MapManager.MODE_WALK)
                }
                viewBinding.modeSwitchBike.id -> {
                    context.toast("骑行模式")
                    onCheckChangeListener?.invoke(MapManager.MODE_BIKE)
                }
                viewBinding.modeSwitchMotor.id -> {
                    context.toast("摩托车模式")
                    onCheckChangeListener?.invoke(MapManager.MODE_MOTOR)
                }
                viewBinding.modeSwitchCar.id -> {
                    context.toast("驾车模式")
                    onCheckChangeListener?.invoke(MapManager.MODE_DRIVE)
                }
                viewBinding.modeSwitchCustomize.id -> {
                    context.toast("自定义路线模式")
                    onCheckChangeListener?.invoke(MapManager.MODE_CUSTOMIZE)
                }
            }
        }
    }

    /**
     * Takes a single mode bit; a combined mask such as MODE_ALL (0x3F) matches no branch and
     * leaves the selection unchanged.
     */
    fun check(mode: Int) {
        when (mode) {
            MapManager.MODE_SINGLE_POINT -> viewBinding.modeSwitchGroup.check(viewBinding.modeSwitchPlace.id)
            MapManager.MODE_WALK -> viewBinding.modeSwitchGroup.check(viewBinding.modeSwitchWalk.id)
            MapManager.MODE_BIKE -> viewBinding.modeSwitchGroup.check(viewBinding.modeSwitchBike.id)
            MapManager.MODE_MOTOR -> viewBinding.modeSwitchGroup.check(viewBinding.modeSwitchMotor.id)
            MapManager.MODE_DRIVE -> viewBinding.modeSwitchGroup.check(viewBinding.modeSwitchCar.id)
            MapManager.MODE_CUSTOMIZE -> viewBinding.modeSwitchGroup.check(viewBinding.modeSwitchCustomize.id)
        }
    }

    // Shows only the mode buttons whose bit is set in switchs
    fun initMode(switchs: Int) {
        viewBinding.run {
            // Example: switchs = MODE_WALK or MODE_DRIVE = 0x12; 0x12 and 0x02 = 0x02 shows walk,
            // while 0x12 and 0x01 = 0 hides single point. Only visibility changes here; the
            // checked button stays as it was.
            modeSwitchPlace.show(switchs and MapManager.MODE_SINGLE_POINT == MapManager.MODE_SINGLE_POINT)
            modeSwitchWalk.show(switchs and MapManager.MODE_WALK == MapManager.MODE_WALK)
            modeSwitchBike.show(switchs and MapManager.MODE_BIKE == MapManager.MODE_BIKE)
            modeSwitchMotor.show(switchs and MapManager.MODE_MOTOR == MapManager.MODE_MOTOR)
            modeSwitchCar.show(switchs and MapManager.MODE_DRIVE == MapManager.MODE_DRIVE)
            modeSwitchCustomize.show(switchs and MapManager.MODE_CUSTOMIZE == MapManager.MODE_CUSTOMIZE)
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnCheckChangeListener(listener: ((mode: Int) -> Unit)) {
        onCheckChangeListener = listener
    }

}
