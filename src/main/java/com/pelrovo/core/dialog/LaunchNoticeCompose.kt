/*
 * Shows a launch notice dialog built from a JSON object, and returns without showing anything when
 * the object is null or its id is not positive or not above lastId. A remembered boolean state
 * controls visibility, and every close path sets it to false. While the dialog is visible, its id
 * is written to PreferenceStore under KEY_LAUNCH_NOTICE.
 */
package com.pelrovo.core.dialog

import com.pelrovo.core.utils.openBrowser

import android.text.TextUtils
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.settings.PreferenceStore
import org.json.JSONObject

private const val KEY_LAUNCH_NOTICE = "key.launch.notice"

@Composable
fun LaunchNoticeCompose(
    info: JSONObject?,
    lastId: Int
) {
    if (info == null) {
        return
    }
    // optInt gives 0 when "id" is missing or not numeric, and the guard below rejects 0.
    val id = info.optInt("id")
    val title = info.optString("title")
    val text = info.optString("text")
    val img = info.optString("img")
    val url = info.optString("url")
    // Only notices newer than the last shown one are displayed
    if (id <= 0 || id <= lastId) {
        // With lastId 3, an id of 3 stops here, while an id of 4 goes on to the dialog.
        return
    }
    // remember keeps the flag across recompositions, so once the dialog is closed it stays hidden
    // in this composition.
    val isShown = remember {
        mutableStateOf(true)
    }
    val context = LocalContext.current
    val hasUrl = !TextUtils.isEmpty(url)
    if (isShown.isShown()) {
        // The id is stored during composition, before any button is pressed, so it is recorded as
        // soon as the dialog appears.
        PreferenceStore.putInt(KEY_LAUNCH_NOTICE, id)
        AlertDialog(
            onDismissRequest = {
                isShown.setShown(false)
            },
            title = {
                if (!TextUtils.isEmpty(title)) {
                    Text(title)
                }
            },
            text = {
                if (!TextUtils.isEmpty(img)) {
                    // An image replaces the text body. Its height is capped at 60% of the screen,
                    // so an 800dp screen gives at most 480dp.
                    AsyncImage(
                        model = img,
                        contentDescription = "",
                        modifier = Modifier
                            .heightIn(
                                max = (LocalConfiguration.current.screenHeightDp * 0.6f).dp
                            )
                            .fillMaxWidth(),
                    )
                } else {
                    Text(text)
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        if (hasUrl) {
                            context.openBrowser(url)
                        }
                        isShown.setShown(false)
                    }
                ) {
                    Text(
                        text = if (hasUrl) "去看看" else "我知道了"
                    )
                }
            },
            dismissButton = {
                if (hasUrl) {
                    // A cancel button appears only with a URL, because without one the confirm
                    // button already just closes the dialog.
                    TextButton(
                        onClick = {
                            isShown.setShown(false)
                        }
                    ) {
                        Text("取消")
                    }
                }
            }
        )
    }
}

private fun MutableState<Boolean>.isShown() = this.value
private fun MutableState<Boolean>.setShown(value: Boolean) {
    this.value = value
}

@Preview
@Composable
fun PreviewLaunchNotice() {
    // Empty img and url give a text body and a single confirm button.
    LaunchNoticeCompose(
        JSONObject(
            """{"id":1, "title":"123", "text":"3445", "img":"", "url":""}"""
        ), 0
    )
}
