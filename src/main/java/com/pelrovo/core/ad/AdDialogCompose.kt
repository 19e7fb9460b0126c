/*
 * Shows one ad from the list in a dialog with a close button over its top-left corner. A
 * remembered Boolean flag, read and written through the private helpers, gates the dialog: it
 * starts true, and a dismiss request or the close button sets it false. Tapping the ad image
 * passes the shown AdItem to AdManager.onAdClick. The preview renders the dialog with one item
 * built from an empty JSON object.
 */
package com.pelrovo.core.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pelrovo.core.R
import kotlin.random.Random
import org.json.JSONObject

/**
 * Reading value during composition makes the caller recompose when the flag changes.
 */
private fun MutableState<Boolean>.readShow(): Boolean {
    return value
}

private fun MutableState<Boolean>.writeShow(
    show: Boolean
) {
    value = show
}

@Composable
fun AdDialogCompose(adList: ArrayList<AdItem>) {
    // remember keeps the flag across recompositions, so once closed the dialog stays hidden until
    // this call leaves composition.
    val showState = remember { mutableStateOf(true) }
    // An empty list shows nothing, which also keeps Random.nextInt from getting a zero bound,
    // where it would throw.
    if (adList.isNotEmpty() && showState.readShow()) {
        // A random ad is picked on every composition of the dialog
        val adIndex = Random.nextInt(adList.size)
        Dialog(onDismissRequest = { showState.writeShow(false) }) {
            Box(contentAlignment = Alignment.TopStart) {
                AdViewCompose(
                    adList[adIndex].imgUrl,
                    modifier = Modifier
                        .heightIn(
                            max = (LocalConfiguration.current.screenHeightDp * 0.8f).dp
                        )
                        .clickable {
                            AdManager.onAdClick(adList[adIndex])
                        }
                )
                // Placed after the ad in the Box, so it draws on top of the ad.
                IconButton(
                    onClick = {
                        showState.writeShow(false)
                    },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ad_close),
                            contentDescription = "Close",
                            tint = Color.Black
                        )
                    }
                )
            }
        }
    }
}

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

@Preview(showSystemUi = true)
@Composable
fun PreviewAdDialog() {
    AdDialogCompose(arrayListOf(AdItem(JSONObject())))
}
