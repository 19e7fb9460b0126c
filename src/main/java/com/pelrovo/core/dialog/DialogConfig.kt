package com.pelrovo.core.dialog

import androidx.compose.runtime.Composable

/**
 * What BaseDialogCompose shows: a button appears only when its callback is set.
 */
data class DialogConfig(
    val title: String? = null,
    val text: String? = null,
    val confirmText: String? = null,
    val onConfirm: (() -> Unit)? = null,
    val cancelText: String? = null,
    val onCancel: (() -> Unit)? = null,
    val content: (@Composable () -> Unit)? = null,
    val onDismissRequest: (() -> Unit)? = null
)
