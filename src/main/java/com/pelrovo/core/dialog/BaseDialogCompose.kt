/*
 * Shows a Material 3 alert dialog built from a DialogConfig, adding each slot only when its config
 * value is non-null. The preview renders it at a fixed size.
 */
package com.pelrovo.core.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * 对话窗体【基本格式】
 */
@Composable
fun BaseDialogCompose(settings: DialogConfig) {
    // When onDismissRequest is null, outside taps and back presses do nothing here.
    AlertDialog(
        onDismissRequest = {
            if (settings.onDismissRequest != null) {
                settings.onDismissRequest.invoke()
            }
        },
        confirmButton = {
            if (settings.onConfirm != null) {
                Button(onClick = { settings.onConfirm.invoke() }) {
                    // Falls back to the built-in label when confirmText is null.
                    Text(settings.confirmText ?: "确定")
                }
            }
        },
        dismissButton = {
            if (settings.onCancel != null) {
                TextButton(onClick = { settings.onCancel.invoke() }) {
                    Text(settings.cancelText ?: "取消")
                }
            }
        },
        title = {
            if (settings.title != null) {
                Text(settings.title)
            }
        },
        text = {
            if (settings.text != null) {
                // Text wins over content: content is drawn only when text is null.
                Text(settings.text)
            } else if (settings.content != null) {
                settings.content()
            }
        }
    )
}

@Preview(showBackground = true, widthDp = 500, heightDp = 300)
@Composable
fun PreviewBaseDialog() {
    // Passes an empty content lambda and a no-op onCancel, which exercises the custom body and the
    // text-button branch.
    BaseDialogCompose(
        DialogConfig(
            content = {},
            onCancel = { }
        )
    )
}
