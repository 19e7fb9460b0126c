/*
 * Composable exit-confirmation dialog: it shows a title, two buttons and, when ads are supplied,
 * one ad image, and it leaves all state to the caller through callbacks. A preview renders it with
 * a single ad item.
 */
package com.pelrovo.core.dialog

import app.core.AppManager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.ad.AdViewCompose
import kotlin.random.Random
import org.json.JSONObject

/**
 * adList may be empty, in which case the text slot draws nothing. onDismiss is required because
 * every close path calls it.
 */
@Composable
fun ExitDialogCompose(
    adList: ArrayList<AdItem>,
    title: String = "退出应用?",
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit
) {


    // Every path out of the dialog (outside tap, back, both buttons) calls onDismiss, but only the
    // confirm button reports the exit to onConfirm and exits the app first.
    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                AppManager.exitApp()
                onDismiss()
            }) {
                Text("退出应用")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismiss()
            }) {
                Text("取消")
            }
        },
        title = { Text(title) },
        text = {
            if (adList.isNotEmpty()) {
                // Show one randomly picked ad, capped at 60% of the screen height
                val index = Random.nextInt(adList.size)
                // The index is not remembered, so each recomposition can pick a different ad.
                val item = adList[index]
                // The height cap follows the screen: with a screenHeightDp of 800 the ad is at
                // most 480dp tall.
                AdViewCompose(
                    item.imgUrl,
                    modifier = Modifier
                        .heightIn(max = (LocalConfiguration.current.screenHeightDp * 0.6f).dp)
                        .clickable {
                            // The click reports the same item that was drawn, because it reuses
                            // the index chosen during this composition.
                            AdManager.onAdClick(adList[index])
                        }
                )
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewExitDialog() {
    // The preview relies on the default title and the default no-op onConfirm.
    ExitDialogCompose(
        adList = arrayListOf(AdItem(JSONObject())),
        onDismiss = {
        }
    )
}
