/*
 * A dialog fragment with a title, message, two optional buttons and a content area, configured
 * through its Builder. The Builder writes text values and the layout id into a Bundle that becomes
 * the fragment's arguments. The content view and button listeners are copied directly onto the
 * fragment's fields instead. onCreateView inflates the binding, and onViewCreated then reads the
 * arguments to fill the views and wire the buttons, so viewBinding is ready only after
 * onCreateView.
 */
package com.pelrovo.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.ui.binding.BaseDialogBinding

open class BaseDialog : DialogFragment() {
    /**
     * Receives the clicked button, the dialog, and BTN_NEGATIVE or BTN_POSITIVE as the position.
     */
    fun interface ClickListener {
        fun onClick(view: View, dialog: DialogFragment, position: Int)
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        const val BTN_NEGATIVE = 1
        const val BTN_POSITIVE = 2

        const val BASE_DIALOG_TITLE = "base.dialog.title"
        const val BASE_DIALOG_MSG = "base.dialog.msg"
        const val BASE_DIALOG_NEGATIVE = "base.dialog.negative"
        const val BASE_DIALOG_POSITIVE = "base.dialog.positive"
        const val BASE_DIALOG_CONTENT = "base.dialog.content"
        const val BASE_DIALOG_CANCEL_WHEN_STOP = "base.dialog.cancel_when_stop"
    }

    open class Builder {
        /**
         * Each Builder holds a single dialog, so repeated create calls return and reconfigure that
         * same instance.
         */
        var dialog = BaseDialog()
        var bundle = Bundle()
        /**
         * The view and listeners stay out of the Bundle. Only the instance from create carries
         * them, so a fragment recreated by the system from its arguments has none.
         */
        var contentView: View? = null
        private var negativeListener: ClickListener? = null
        private var positiveListener: ClickListener? = null

        open fun setTitle(title: String?): Builder {
            bundle.putString(BASE_DIALOG_TITLE, title)
            return this
        }

        open fun setMsg(msg: String?): Builder {
            bundle.putString(BASE_DIALOG_MSG, msg)
            return this
        }

        /**
         * 以布局资源设置内容，在 onViewCreated 中加载
         */
        open fun setContent(@LayoutRes content: Int): Builder {
            // If a layout id is set, it is inflated in onViewCreated and replaces any view passed
            // to setContent(View).
            bundle.putInt(BASE_DIALOG_CONTENT, content)
            return this
        }

        open fun setContent(content: View): Builder {
            contentView = content
            return this
        }

        open fun setCanCancelWhenStop(canCancel: Boolean): Builder {
            bundle.putBoolean(BASE_DIALOG_CANCEL_WHEN_STOP, canCancel)
            return this
        }

        open fun setNegativeBtn(negative: String?, listener: ClickListener?): Builder {
            bundle.putString(BASE_DIALOG_NEGATIVE, negative)
            negativeListener = listener
            return this
        }

        open fun setPositiveBtn(positive: String?, listener: ClickListener?): Builder {
            bundle.putString(BASE_DIALOG_POSITIVE, positive)
            positiveListener = listener
            return this
        }

        /**
         * 创建弹窗
         */
        fun create(): BaseDialog {
            dialog.arguments = bundle
            dialog.contentView = contentView
            dialog.negativeListener = negativeListener
            dialog.positiveListener = positiveListener
            return dialog
        }
    }

    /**
     * Called from onDismiss after the fragment's own dismiss handling.
     */
    var dismissListener: DismissListener? = null
    var contentView: View? = null
    var negativeListener: ClickListener? = null
    var positiveListener: ClickListener? = null
    protected lateinit var viewBinding: BaseDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 没有标题，或者用xml声明一个无标题的dialog主题
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = BaseDialogBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // arguments is checked first because requireArguments throws when none were set, as with a
        // dialog built without the Builder.
        if (arguments != null && requireArguments().getBoolean(BASE_DIALOG_CANCEL_WHEN_STOP, false)) {
            // 通过Builder设置setCanCancelWhenStop(true)后，停止时关闭弹窗
            dismissAllowingStateLoss()
        }
    }

    /**
     * Skipping super means the dialog's own view state is not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存状态
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = viewBinding
        if (arguments != null) {
            val title = requireArguments().getString(BASE_DIALOG_TITLE)
            val msg = requireArguments().getString(BASE_DIALOG_MSG)
            val negative = requireArguments().getString(BASE_DIALOG_NEGATIVE)
            val positive = requireArguments().getString(BASE_DIALOG_POSITIVE)
            // -1 marks no layout id, since getInt returns the default when the key is absent.
            val layoutRes = requireArguments().getInt(BASE_DIALOG_CONTENT, -1)
            if (layoutRes != -1) {
                contentView = LayoutInflater.from(activity).inflate(layoutRes, null)
            }
            if (!TextUtils.isEmpty(title)) {
                viewBinding.dialogTitle.text = title
            }
            if (!TextUtils.isEmpty(msg)) {
                viewBinding.dialogMsg.text = msg
            }
            // 默认隐藏
            if (!TextUtils.isEmpty(negative) || !TextUtils.isEmpty(positive)) {
                // When either text is set, both buttons are hidden and only those with text are
                // shown again. With neither, the layout's own visibility stays.
                viewBinding.negativeBtn.visibility = View.GONE
                viewBinding.positiveBtn.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(negative)) {
                viewBinding.negativeBtn.text = negative
                viewBinding.negativeBtn.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(positive)) {
                viewBinding.positiveBtn.text = positive
                viewBinding.positiveBtn.visibility = View.VISIBLE
            }
            // A negative click with no listener dismisses the dialog. With a listener, dismissing
            // is left to it.
            viewBinding.negativeBtn.setOnClickListener {
                negativeListener?.also { it.onClick(viewBinding.negativeBtn, this, BTN_NEGATIVE) }
                // 默认点击后就消失
                if (negativeListener == null) {
                    dismissAllowingStateLoss()
                }
            }
            // The positive button never dismisses by itself; its listener has to do that.
            viewBinding.positiveBtn.setOnClickListener {
                positiveListener?.also { it.onClick(viewBinding.positiveBtn, this, BTN_POSITIVE) }
            }
        }
        if (null != contentView) {
            // A view may have only one parent, so it is detached from any previous one before
            // being added. removeAllViews also clears that parent's other children.
            if (contentView!!.parent != null) {
                (contentView!!.parent as ViewGroup).removeAllViews()
            }
            viewBinding.container.removeAllViews()
            viewBinding.container.addView(contentView)
        }
    }

}
