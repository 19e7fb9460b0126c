/*
 * Shows a statement dialog whose positive button stays unclickable and greyed until its checkbox
 * is ticked, with an optional link that opens an agreement page. StatementDialogBuilder swaps the
 * inherited dialog for a StatementDialog and fixes its content to the statement layout. Its
 * setters store extra texts in the bundle that onViewCreated reads back through
 * StatementDialogBinding. The overrides only narrow the return type for chaining, and both
 * setContent overrides ignore their input so the layout cannot be replaced.
 */
package com.pelrovo.core.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import app.core.common.ColorIds
import app.core.LayoutIds
import app.ui.binding.StatementDialogBinding
import com.pelrovo.core.utils.openWeb

class StatementDialog : BaseDialog() {
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    private lateinit var statementBinding: StatementDialogBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the base dialog has not inflated content, which the builder's init guarantees
        // by setting the layout.
        statementBinding = StatementDialogBinding.bind(contentView!!)
        val msgView = statementBinding.statementDialogMsg
        // Assumes arguments were set by the builder; a StatementDialog created without them throws
        // here.
        msgView.text = arguments!!.getString(
            STATEMENT_DIALOG_MSG
        )

        val checkText = arguments!!.getString(STATEMENT_DIALOG_CHECK_TEXT)
        // An empty check text leaves the layout's own checkbox text in place.
        if (!TextUtils.isEmpty(checkText)) {
            val checkView = statementBinding.statementDialogCheckBox
            checkView.text = checkText
        }
        // Starts unclickable with the hint colour; the listener below toggles clickability and
        // colour together on every check change.
        viewBinding.positiveBtn.isClickable = false
        viewBinding.positiveBtn.setTextColor(resources.getColor(ColorIds.colorDarkTextDisableOrHint))
        statementBinding.statementDialogCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                viewBinding.positiveBtn.isClickable = true
                viewBinding.positiveBtn.setTextColor(resources.getColor(android.R.color.holo_blue_light))
            } else {
                viewBinding.positiveBtn.isClickable = false
                viewBinding.positiveBtn.setTextColor(resources.getColor(ColorIds.colorDarkTextDisableOrHint))
            }
        }
        val agreementTitle = arguments!!.getString(STATEMENT_AGREEMENT_TITLE)
        // Without a title the agreement link is hidden, so its click listener cannot fire.
        if (TextUtils.isEmpty(agreementTitle)) {
            statementBinding.statementDialogAgreement.visibility = View.GONE
        } else {
            statementBinding.statementDialogAgreement.text = agreementTitle
        }
        statementBinding.statementDialogAgreement.setOnClickListener { v: View? ->
            val agreementUrl = arguments!!.getString(STATEMENT_AGREEMENT_URL)
            if (agreementUrl != null && activity != null) {
                activity!!.openWeb(
                    agreementUrl
                )
            }
        }
    }

    class StatementDialogBuilder : Builder() {
        init {
            // Replaces the base builder's dialog before any setter runs, so all bundle values go
            // to a StatementDialog.
            dialog = StatementDialog()
            // Calls the parent method because this class's own setContent overrides are no-ops.
            super.setContent(LayoutIds.statement_dialog_content)
        }

        fun setAgreement(title: String, url: String): StatementDialogBuilder {
            bundle.putString(STATEMENT_AGREEMENT_TITLE, title)
            bundle.putString(STATEMENT_AGREEMENT_URL, url)
            return this
        }

        fun setCheckBoxText(checkText: String): StatementDialogBuilder {
            bundle.putString(STATEMENT_DIALOG_CHECK_TEXT, checkText)
            return this
        }

        /**
         * Behaves like the parent; redeclared only to return this builder type.
         */
        override fun setCanCancelWhenStop(canCancelListener: Boolean): StatementDialogBuilder {
            super.setCanCancelWhenStop(canCancelListener)
            return this
        }

        override fun setMsg(msg: String?): StatementDialogBuilder {
            // Stored under this dialog's own key rather than through the base builder;
            // onViewCreated puts it into statementDialogMsg.
            bundle.putString(STATEMENT_DIALOG_MSG, msg)
            return this
        }

        override fun setNegativeBtn(
            text: String?,
            listener: ClickListener?
        ): StatementDialogBuilder {
            super.setNegativeBtn(text, listener)
            return this
        }

        override fun setPositiveBtn(
            text: String?,
            listener: ClickListener?
        ): StatementDialogBuilder {
            super.setPositiveBtn(text, listener)
            return this
        }

        override fun setTitle(title: String?): StatementDialogBuilder {
            super.setTitle(title)
            return this
        }

        override fun setContent(contentView: View): StatementDialogBuilder {
            // Ignores the given view so the statement layout set in init stays in use.
            return this
        }

        override fun setContent(layoutId: Int): StatementDialogBuilder {
            return this
        }
    }

    companion object {
        /**
         * These keys are shared by the builder setters and onViewCreated, so both must use the
         * same constant.
         */
        const val STATEMENT_DIALOG_MSG = "statement.dialog.msg"
        const val STATEMENT_DIALOG_CHECK_TEXT = "statement.dialog.checktext"
        const val STATEMENT_AGREEMENT_TITLE = "statement.agreement.title"
        const val STATEMENT_AGREEMENT_URL = "statement.agreement.url"
    }
}
