/*
 * Full-screen tip dialog that touches outside cannot close. Its confirm button dismisses it and
 * then runs an optional callback set through setListener. Once the view exists, part of the tip
 * text is recoloured.
 */
package com.teltavio.qtmm.about_cocos.pop

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dialog2.BaseDialogFragment
import app.strings.StringLookup
import app.util2.TextChecks.Action
import com.android.base.helper.SpanBuilder
import com.teltavio.qtmm.R

class PopupTipDialog : BaseDialogFragment() {
    private var listener: Action? = null

    companion object {

        /**
         * The arguments bundle is empty. It is attached only so that the fragment has non-null
         * arguments.
         */
        fun newInstance(): PopupTipDialog {
            val args = Bundle()
            val fragment = PopupTipDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(bundle: Bundle?): Int {
        return R.layout.dialog_contract_qm
    }

    open override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        super.onPostActivityCreated(savedInstanceState)
        // A restored dialog closes itself, because the listener is a plain field that is not kept
        // in the saved state and would be null after recreation.
        if (savedInstanceState != null) {
            dismiss()
        }
        // Dismissal is requested before the listener, if any, runs.
        view!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { v: View ->
            dismiss()
            if (listener != null) {
                listener!!.run()
            }
        }

        // Colours characters 21 to 33 of the tip text
        val tipContent = view!!.findViewById<TextView>(R.id.tip_content)
        tipContent.text = SpanBuilder.of(tipContent.text.toString())
                .setColor(Color.parseColor(StringLookup.lookup("", "")), 21, 33)
                .build()
    }


    fun setListener(listener: Action?) {
        this.listener = listener
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun isFullScreenDialog(): Boolean {
        return true
    }
}
