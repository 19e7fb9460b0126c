package com.pelrovo.core.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Close button only: a white icon on a black circle at alpha 80 of 255 (about 31%) with a 1 dp
 * white ring.
 */
val adDialogContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = "",
        modifier = Modifier
            .background(
                Color(0, 0, 0, 80),
                shape = CircleShape
            )
            .border(1.dp, color = Color.White, shape = CircleShape),
        tint = Color.White
    )
}
