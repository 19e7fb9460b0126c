/*
 * Composable showing the same phone-number prompt text as phoneLabelLambda.
 */
package com.pelrovo.core.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 注册页手机号标签
 */
@Composable
internal fun BaseRegisterPhoneLabel() {
    Text("请输入手机号")
}
