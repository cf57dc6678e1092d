/*
 * Shows a small dialog, not full-screen, with an optional icon, a message and one button,
 * configured from its navigation arguments. Setup runs in onActivityCreated. The click on the
 * button goes to a SingleButtonCallback that holds this fragment. Callers can attach an optional
 * dismiss listener, which is called after the base class has handled each dismissal.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import app.base.BaseDialogFragment
import app.callbacks.SingleButtonCallback
import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.R
import app.binding.SingleButtonBinding
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import androidx.navigation.NavArgsLazy as LazyArgs

class SingleButtonDialogFragment : BaseDialogFragment(R.layout.dialog_single_button) {

    private val binding by viewBindingOf(SingleButtonBinding::bind)

    private val args by LazyArgs(SingleButtonDialogFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * These are plain fields, so they are not restored when the fragment is recreated; a null
     * value means no one is notified.
     */
    var actionListener: ActionListener? = null

    var dismissListener: DismissListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Visibility depends only on the icon flag. A nonzero iconRes still sets the image while
        // the view stays gone.
        if (args.icon) {
            binding.ivIcon.showIfNotVisible()
        } else binding.ivIcon.setGone()
        // Zero stands for "no resource", so in that case the icon keeps the image from its layout.
        if (args.iconRes != 0) {
            binding.ivIcon.setImageDrawable(requireContext().getDrawable(args.iconRes))
        }
        binding.tvMessage.text = args.message
        // A null buttonText keeps the button label defined in the layout.
        args.buttonText?.let { binding.btnAction.text = it }
        binding.btnAction.setOnClickAction(SingleButtonCallback(this))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun isFullScreen(): Boolean = false

    interface ActionListener {
        fun onAction()
    }

    interface DismissListener {
        fun onDismiss()
    }
}
