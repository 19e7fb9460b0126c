/*
 * Keeps the login screen's texts and icons as composable lambdas stored in vals, so callers can
 * pass the same instances straight into label, icon or button-content slots. The colored items
 * read the colorAccent resource when their lambda runs, which means it must run during
 * composition.
 */
package com.pelrovo.core.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pelrovo.core.R

/**
 * BaseLoginActivity Compose 组件集合
 */
internal object BaseLoginComposables {

    // --- 登录页 ---

    val phoneLabelLambda: @Composable () -> Unit = {
        Text("请输入手机号")
    }

    /**
     * The tint uses the same accent color as the lock icon and the secondary buttons.
     */
    val accountIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.AccountBox, contentDescription = "", tint = colorResource(R.color.colorAccent))
    }

    val realPhoneHintLambda: @Composable () -> Unit = {
        Text("请使用真实手机号，以便后续密码找回等功能")
    }

    val passwordLabelLambda: @Composable () -> Unit = {
        Text("请输入密码")
    }

    val lockIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, contentDescription = "", tint = colorResource(R.color.colorAccent))
    }

    /**
     * This only displays the 6-16 letters-and-digits rule; nothing here checks input against it.
     */
    val passwordRuleLambda: @Composable () -> Unit = {
        Text("密码由6-16位的字母和数字组合")
    }

    // 按钮内容 lambda，接收者为 RowScope
    val loginButtonLambda: @Composable RowScope.() -> Unit = {
        Text("登    录")
    }

    /**
     * The RowScope receiver matches the content slot type of a Material3 Button.
     */
    val registerButtonLambda: @Composable RowScope.() -> Unit = {
        Text("注册新账号", color = colorResource(R.color.colorAccent))
    }

    val forgotPasswordLambda: @Composable RowScope.() -> Unit = {
        Text("忘记密码？", color = colorResource(R.color.colorAccent))
    }

}
