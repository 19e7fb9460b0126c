/*
 * A non-cancelable loading dialog whose only setting is an optional title, passed through the
 * fragment's arguments.
 */
package com.pelrovo.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.BaseLoadingDialogBinding

class BaseLoadingDialog : DialogFragment() {
    companion object {
        const val LOADING_DIALOG_TITLE = "loading.dialog.title"
    }

    open class Builder {
        var dialog = BaseLoadingDialog()
        var bundle = Bundle()
        open fun setTitle(title: String): Builder {
            // Stored as a CharSequence but holding a String, so getString in onViewCreated reads
            // it back.
            bundle.putCharSequence(LOADING_DIALOG_TITLE, title)
            return this
        }

        open fun create(): BaseLoadingDialog {
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var viewBinding: BaseLoadingDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The window background is made transparent and the title feature removed before the view
        // is returned, so only the inflated layout shows.
        dialog?.also { it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches do not close it; the caller must dismiss it.
        isCancelable = false
        viewBinding = BaseLoadingDialogBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(LOADING_DIALOG_TITLE)
        // With no title, the layout's default loading text stays.
        if (!TextUtils.isEmpty(title)) {
            viewBinding.loadingText.setText(title)
        }
    }
}
