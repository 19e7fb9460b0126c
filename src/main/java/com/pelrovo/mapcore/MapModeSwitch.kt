/*
 * Draws a white, rounded card holding a vertical column of icon buttons, one per power-of-two
 * flag, and reports taps through a callback. The bitmask initModes decides which buttons appear,
 * while mode is a single flag that picks which icon gets the highlight tint. No state is kept
 * here: a tap only passes that button's flag to onCheck, so the caller must store it and pass it
 * back as mode for the highlight to move.
 */
package com.pelrovo.mapcore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DriveEta
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Motorcycle
import androidx.compose.material.icons.filled.NordicWalking
import androidx.compose.material.icons.filled.PedalBike
import androidx.compose.material.icons.filled.Route
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * 图标切换模式，只传入一个 mode 值，内容就根据 mode 进行切换
 */
@Composable()
fun MapModeSwitch(mode: Int = 1, modifier: Modifier = Modifier, initModes: Int = 63, onCheck: ((Int) -> Unit)? = null) {
    // Shadow and background use the same 5 dp rounded shape, so the shadow follows the card's
    // corners.
    Card(modifier = modifier
        .shadow(elevation = 5.dp, shape = RoundedCornerShape(5.dp))
        .background(color = Color.White, shape = RoundedCornerShape(5.dp)), colors = CardDefaults.cardColors(
        containerColor = Color.White)) {
        // each bit set in initModes shows the button of that mode
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Infix and binds tighter than ==, so the bit is masked before comparing. With the
            // default 63 (1+2+4+8+16+32), all six buttons show; with 5, only flags 1 and 4 do.
            if (initModes and 1 == 1) {
                // When onCheck is null the button still renders but a tap does nothing; tapping
                // the already selected flag reports it again.
                IconButton(onClick = {
                    onCheck?.invoke(1)
                }) {
                    // mode is tested with equality, not as a mask, so a mode of 3 highlights no
                    // icon, and a mode whose bit is absent from initModes highlights nothing
                    // visible.
                    Icon(imageVector = Icons.Filled.LocationOn, contentDescription = "", tint = Color(if (mode == 1) 0xFF33B5E5 else 0xFFA0A0A0))
                }
            }
            // Flag 16 is placed second, so buttons run 1, 16, 2, 4, 8, 32 from the top, not in bit
            // order.
            if (initModes and 16 == 16) {
                IconButton(onClick = {
                    onCheck?.invoke(16)
                }) {
                    Icon(imageVector = Icons.Filled.DriveEta, contentDescription = "", tint = Color(if (mode == 16) 0xFF33B5E5 else 0xFFA0A0A0))
                }
            }
            if (initModes and 2 == 2) {
                IconButton(onClick = {
                    onCheck?.invoke(2)
                }) {
                    Icon(imageVector = Icons.Filled.NordicWalking, contentDescription = "", tint = Color(if (mode == 2) 0xFF33B5E5 else 0xFFA0A0A0))
                }
            }
            if (initModes and 4 == 4) {
                IconButton(onClick = {
                    onCheck?.invoke(4)
                }) {
                    Icon(imageVector = Icons.Filled.PedalBike, contentDescription = "", tint = Color(if (mode == 4) 0xFF33B5E5 else 0xFFA0A0A0))
                }
            }
            if (initModes and 8 == 8) {
                IconButton(onClick = {
                    onCheck?.invoke(8)
                }) {
                    Icon(imageVector = Icons.Filled.Motorcycle, contentDescription = "", tint = Color(if (mode == 8) 0xFF33B5E5 else 0xFFA0A0A0))
                }
            }
            if (initModes and 32 == 32) {
                IconButton(onClick = {
                    onCheck?.invoke(32)
                }) {
                    Icon(imageVector = Icons.Filled.Route, contentDescription = "", tint = Color(if (mode == 32) 0xFF33B5E5 else 0xFFA0A0A0))
                }
            }
        }
    }
}

/**
 * The narrow, tall preview fits the single column of six buttons.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true, showSystemUi = true, widthDp = 50, heightDp = 280)
@Composable
fun PreviewMapModeSwitch() {
    // Defaults show all six buttons with flag 1 highlighted.
    MapModeSwitch()
}
