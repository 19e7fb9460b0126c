/*
 * Shows a dialog with two radio options, fastest route or avoiding highways, and reports the
 * choice when the user confirms. The choice is held in one Compose state on this singleton object,
 * so it survives recomposition and later openings of the dialog. Radio clicks write that state,
 * the dialog content reads it, and the confirm callback passes on its current value.
 */
package com.pelrovo.mapcore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.DialogConfig

object DriveSettingCompose {

    /**
     * Compose state rather than a plain field, so writes through avoidHighWay recompose the radio
     * buttons that read it.
     */
    private val avoidHighwayState = mutableStateOf(false)

    var avoidHighWay: Boolean
        get() = avoidHighwayState.value
        set(value) {
            avoidHighwayState.value = value
        }

    @Composable
    fun DriveSettingView() {
        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selected when avoidHighWay is false, the exact opposite of the second button, so
                // only one of the two is ever selected.
                RadioButton(
                    selected = !avoidHighWay,
                    onClick = {
                        avoidHighWay = false
                    }
                )
                Text(
                    text = "最快速度"
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = avoidHighWay,
                    onClick = {
                        avoidHighWay = true
                    }
                )
                Text(
                    text = "不走高速"
                )
            }
        }
    }

    /**
     * Clicks update avoidHighWay right away, even if the user never confirms. onConfirm hands over
     * the value current at that moment, and a null onSetting leaves the choice unreported.
     */
    fun show(activity: BaseActivity, onSetting: ((Boolean) -> Unit)?) {
        activity.showDialog(
            DialogConfig(
                title = "确定设置", content = {
                    DriveSettingView()
                },
                confirmText = "确定",
                onConfirm = {
                    onSetting?.invoke(
                        avoidHighWay
                    )
                }
            )
        )
    }

}
