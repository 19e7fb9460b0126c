/*
 * Shows a modal agreement dialog whose confirm button stays disabled until the user ticks the
 * checkbox, reporting the outcome through a single integer callback. When a non-empty url is
 * given, a clickable link line under the content opens it in a browser through the openBrowser
 * extension on Context.
 */
package com.pelrovo.core.dialog

import com.pelrovo.core.utils.openBrowser

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrovo.core.R

/**
 * 声明Dialog
 * check Box
 */
@Composable
fun StatementDialogCompose(
    title: String,
    content: String,
    confirmTxt: String,
    cancelTxt: String,
    listener: (type: Int) -> Unit,
    statementName: String = "《协议详细内容》",
    url: String? = null
) {
    val context: Context = LocalContext.current
    // Held only with remember, so the box starts unchecked each time the dialog enters
    // composition; it is the sole gate on the confirm button.
    var isChecked by remember { mutableStateOf(false) }
    // Listener codes: 0 for a back press or outside tap, 1 for confirm, 2 for cancel. The dialog
    // never hides itself, so the caller must stop composing it.
    AlertDialog(onDismissRequest = {
        listener(0)
    }, confirmButton = {
        Button(
            onClick = { listener(1) }, enabled = isChecked
        ) {
            Text(confirmTxt)
        }
    }, dismissButton = {
        TextButton(onClick = { listener(2) }) {
            Text(cancelTxt)
        }
    }, title = { Text(title) }, text = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = content, color = colorResource(id = R.color.colorDarkText) , fontSize = 14.sp)
            // TextUtils.isEmpty treats null and "" alike, so the link line is skipped for both.
            if (!TextUtils.isEmpty(url)) {
                Text(
                    text =  statementName,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .clickable {
                            // url is non-empty inside this branch, so the empty fallback only
                            // satisfies the nullable type.
                            context.openBrowser(url ?: ""
                            )
                        },
                    color = colorResource(id = android.R.color.holo_blue_light), fontSize = 14.sp,
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = isChecked, onCheckedChange = { isChecked = it }
                )
                Text(text = "我已经仔细阅读并同意以上协议", fontSize = 12.sp)
            }
        }
    })
}

@Preview
@Composable
fun PreviewStatementDialog() {
    // The empty lambda means the buttons do nothing in the preview.
    StatementDialogCompose("这里是标题", "这里是内容", "同意", "退出", {

    }, url = "https://www.baidu.com")
}
