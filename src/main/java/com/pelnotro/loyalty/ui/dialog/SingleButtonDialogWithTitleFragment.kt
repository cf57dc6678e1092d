/*
 * Shows a small dialog, not full-screen, with a title, a message, an optional icon and one button,
 * all taken from its navigation arguments. The icon resource from the arguments is resolved at
 * view creation. The view is hidden when the resource resolves to null. The button click goes to
 * an OtpFailedActionTask that holds this fragment. The listener field has the type
 * DialogCallbackState from CitiPointConversionStepTwoFragment, and callers set it from outside.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.base.BaseDialogFragment
import app.callbacks.OtpFailedActionTask
import app.callbacks.SingleButtonDialogArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment.DialogCallbackState
import com.pelnotro.loyalty.databinding.SingleButtonWithTitleBinding
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.callbacks.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import androidx.navigation.NavArgsLazy as LazyArgs

class SingleButtonDialogWithTitleFragment : BaseDialogFragment(R.layout.dialog_single_button_with_title) {

    private val binding by viewBindingOf(SingleButtonWithTitleBinding::bind)

    private val args by LazyArgs(SingleButtonDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    var listener: DialogCallbackState? = null

    /**
     * The override only defers to the base class and adds no behaviour of its own.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon resource id is passed straight through, with no check for zero.
        val drawable = requireContext().getDrawable(args.icon)
        if (drawable!=null){
            binding.ivIcon.setImageDrawable(drawable)
            binding.ivIcon.showIfNotVisible()
        }else binding.ivIcon.setGone()
        binding.tvMessage.text = args.message
        binding.tvTitle.text = args.title
        // A null buttonText leaves the layout's default label on the button.
        args.buttonText?.let { binding.btnAction.text = it }
        binding.btnAction.setOnClickAction(OtpFailedActionTask(this))
    }

    override fun isFullScreen(): Boolean = false
}
