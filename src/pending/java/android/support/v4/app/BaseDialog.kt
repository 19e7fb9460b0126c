/*
 * Shows a dialog fragment whose title, message, two optional buttons, an optional content layout
 * and stop-time dismissal are read from an arguments Bundle that the nested Builder fills.
 * Listeners and a ready-made content view cannot go in a Bundle, so Builder.create copies them
 * onto plain fields of the dialog. onViewCreated then reads the bundle, fills the inflated layout,
 * puts the content view into its container and wires the two button clicks to those listeners.
 * show adds the fragment through a transaction committed with state loss allowed.
 */
package android.support.v4.app

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.pelrovo.core.c_2

open class BaseDialog : DialogFragment() {

    /**
     * Set only through Builder.create or direct assignment. Being plain fields and not arguments,
     * they are not restored if the system recreates the fragment.
     */
    var negativeListener: DialogListener? = null
    var positiveListener: DialogListener? = null
    var contentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No system title bar is used; the title goes into the dialog_title TextView of the
        // layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(c_2.d.base_dailog_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        //设置白色窗口背景
        dialog.window.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.white)))
        if (arguments != null) {
            val title = arguments!!.getString(BASE_DIALOG_TITLE)
            val msg = arguments!!.getString(BASE_DIALOG_MSG)
            val negativeBtnText = arguments!!.getString(BASE_DIALOG_NEGATIVE)
            val positiveBtnText = arguments!!.getString(BASE_DIALOG_POSITIVE)
            // -1 is the "no layout" default. When a layout id is given, the view inflated from it
            // replaces any view passed to Builder.setContent(View).
            val layoutId = arguments!!.getInt(BASE_DIALOG_CONTENT, -1)

            if (layoutId != -1) {
                contentView = LayoutInflater.from(activity).inflate(layoutId, null)
            }

            if (!TextUtils.isEmpty(title)) {
                val titleTv = requireView().findViewById<TextView>(c_2.c.dialog_title)
                titleTv.text = title
            }

            if (!TextUtils.isEmpty(msg)) {
                val msgTv = requireView().findViewById<TextView>(c_2.c.dialog_msg)
                msgTv.text = msg
            }

            // If either button has text, both buttons are hidden first and only those with text
            // are shown again. For example, only positive text "OK" leaves the negative button
            // GONE and the positive one VISIBLE. With neither text, both keep the visibility set
            // in the layout.
            if (!TextUtils.isEmpty(negativeBtnText) || !TextUtils.isEmpty(positiveBtnText)) requireView().findViewById<TextView>(c_2.c.negative_btn).visibility = View.GONE
            if (!TextUtils.isEmpty(negativeBtnText) || !TextUtils.isEmpty(positiveBtnText)) requireView().findViewById<TextView>(c_2.c.positive_btn).visibility = View.GONE

            if (!TextUtils.isEmpty(negativeBtnText)) {
                val negativeBtn = requireView().findViewById<TextView>(c_2.c.negative_btn)
                negativeBtn.text = negativeBtnText
                negativeBtn.visibility = View.VISIBLE
            }

            if (!TextUtils.isEmpty(positiveBtnText)) {
                val positiveBtn = requireView().findViewById<TextView>(c_2.c.positive_btn)
                positiveBtn.text = positiveBtnText
                positiveBtn.visibility = View.VISIBLE
            }

            // With a negative listener, only the listener runs and it decides whether to dismiss.
            // With no listener, the click dismisses the dialog.
            requireView().findViewById<TextView>(c_2.c.negative_btn).setOnClickListener {
                if (negativeListener != null) {
                    val negativeBtn = requireView().findViewById<TextView>(c_2.c.negative_btn)
                    negativeListener!!.onClick(negativeBtn, this@BaseDialog, BTN_NEGATIVE)
                }
                if(negativeListener == null){
                    dismissAllowingStateLoss()
                }
            }
            // Unlike the negative button, a positive click with no listener does nothing.
            requireView().findViewById<TextView>(c_2.c.positive_btn).setOnClickListener {
                if (positiveListener != null) {
                    val positiveBtn = requireView().findViewById<TextView>(c_2.c.positive_btn)
                    positiveListener!!.onClick(positiveBtn, this@BaseDialog, BTN_POSITIVE)
                }
            }
        }

        // Runs even when arguments is null, so a view given through setContent(View) is still
        // shown.
        if (contentView != null) {
            // A view that still has a parent would make addView throw. Clearing that parent
            // detaches it, along with any other children of that parent.
            if (contentView!!.parent != null) {
                (contentView!!.parent as ViewGroup).removeAllViews()
            }
            val container = requireView().findViewById<FrameLayout>(c_2.c.container)
            container.removeAllViews()
            container.addView(contentView)
        }


    }

    override fun onStop() {
        super.onStop()
        if (arguments != null) {
            // Defaults to false. Dismissal uses the state-loss variant because onStop may run
            // after the activity has saved its state.
            if (arguments!!.getBoolean(BASE_DIALOG_CANCEL_WHEN_STOP, false)) {
                this.dismissAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    var dismissListener:DismissListener?=null

    /**
     * The Builder does not set dismissListener; callers assign it on the dialog directly.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (dismissListener != null){
            dismissListener!!.onDismiss()
        }
    }



    companion object {
        val BASE_DIALOG_TITLE = "base.dialog.title"
        val BASE_DIALOG_MSG = "base.dialog.msg"
        val BASE_DIALOG_CONTENT = "base.dialog.content"
        val BASE_DIALOG_NEGATIVE = "base.dialog.negative"
        val BASE_DIALOG_POSITIVE = "base.dialog.positive"
        val BASE_DIALOG_CANCEL_WHEN_STOP = "base.dialog.cancel_when_stop"

        /**
         * Passed as btnId to DialogListener.onClick so one listener can tell the two buttons
         * apart.
         */
        val BTN_POSITIVE = 2
        val BTN_NEGATIVE = 1
    }

    open class Builder {
        var negativeListener: DialogListener? = null
        var positiveListener: DialogListener? = null
        var bundle = Bundle()
        /**
         * The Builder holds a single dialog instance, so each create call returns that same object
         * with the current bundle and fields reassigned.
         */
        var dialog = BaseDialog()
        var contentView: View? = null

        open fun setTitle(title: String?): Builder {
            bundle.putString(BASE_DIALOG_TITLE, title)
            return this
        }

        open fun setMsg(msg: String?): Builder {
            bundle.putString(BASE_DIALOG_MSG, msg)
            return this
        }

        open fun setContent(layoutId: Int): Builder {
            bundle.putInt(BASE_DIALOG_CONTENT, layoutId)
            return this
        }

        open fun setContent(view: View): Builder {
            this.contentView = view
            return this
        }


        open fun setNegativeBtn(text: String?, listener: DialogListener?): Builder {
            bundle.putString(BASE_DIALOG_NEGATIVE, text)
            this.negativeListener = listener
            return this
        }

        open fun setPositiveBtn(text: String?, listener: DialogListener?): Builder {
            bundle.putString(BASE_DIALOG_POSITIVE, text)
            this.positiveListener = listener
            return this
        }

        open fun setCanCancelWhenStop(cancel: Boolean): Builder {
            bundle.putBoolean(BASE_DIALOG_CANCEL_WHEN_STOP, cancel)
            return this
        }


        /**
         * The listeners and the content view must be set before this call; later Builder changes
         * to those fields do not reach the returned dialog.
         */
        fun create(): BaseDialog {
            dialog.arguments = bundle
            dialog.contentView = this.contentView
            dialog.negativeListener = this.negativeListener
            dialog.positiveListener = this.positiveListener
            return dialog
        }
    }

    interface DialogListener {
        fun onClick(view: View, dialog:DialogFragment, btnId:Int)
    }

    interface DismissListener{
        fun onDismiss()
    }


    /**
     * 以允许状态丢失的方式提交显示事务。
     */
    fun show(activity: FragmentActivity) {
        // Both flags are DialogFragment fields, set here before the fragment is added, ahead of
        // the transaction.
        mDismissed = false
        mShownByMe = true
        val ft = activity.supportFragmentManager.beginTransaction()
        // tag is this fragment's own tag, which is null for a fragment that has not yet been
        // added, so the dialog is then added without a lookup tag.
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存状态
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
