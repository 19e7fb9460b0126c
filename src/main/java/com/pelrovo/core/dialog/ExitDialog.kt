/*
 * Shows a non-cancelable exit confirmation whose positive button calls AppManager.exitApp() and
 * then dismisses itself; the builder's bundle holds the button and title texts and becomes the
 * dialog's arguments in create().
 */
package com.pelrovo.core.dialog

import android.os.Bundle
import android.view.View
import app.core.AppManager

class ExitDialog : BaseDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.positiveBtn.setOnClickListener {
            AppManager.exitApp()
            dismiss()
        }
    }

    open class ExitDialogBuilder {
        /**
         * One dialog per builder, so calling create() twice returns the same instance.
         */
        var dialog = ExitDialog()
        var bundle = Bundle()

        init {
            bundle.putString("base.dialog.positive", "退出应用")
            bundle.putString("base.dialog.negative", "取消")
            bundle.putString("base.dialog.title", "退出应用？")
        }

        fun create(): ExitDialog {
            dialog.arguments = bundle
            dialog.setCancelable(false)
            return dialog
        }
    }

    companion object {
        const val Tag = "exit_dialog"
    }

    fun setContent(content: View) {
        contentView = content
    }

    /**
     * Does nothing before create() has attached the bundle, because a new fragment's arguments are
     * null.
     */
    fun setTitle(title: String) {
        arguments?.putString("base.dialog.title", title)
    }
}
