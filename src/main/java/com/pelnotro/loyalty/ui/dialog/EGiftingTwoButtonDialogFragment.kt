/*
 * Shows a dialog whose icon, two messages and two buttons are all driven by its navigation
 * arguments, then reports which button was pressed to an optional ActionListener and closes.
 * Everything is set up in onActivityCreated from args, and the host must call setListener before a
 * click for the callback to run.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import app.base.BaseDialogFragment

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogEGiftingTwoButtonBinding

import app.ui.helpers.setOnClickAction as click
import app.ui.helpers.gone
import app.ui.helpers.viewBindingOf
import app.ui.helpers.visible

import navargs.EGiftingTwoButtonDialogFragmentArgs

class EGiftingTwoButtonDialogFragment :
    BaseDialogFragment(R.layout.dialog_e_gifting_two_button) {
    private val binding by viewBindingOf(DialogEGiftingTwoButtonBinding::bind)
    private val args: EGiftingTwoButtonDialogFragmentArgs by navArgs()

    private var listener: ActionListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (args.showIcon) binding.ivIcon.visible() else binding.ivIcon.gone()

        // Zero means no icon resource was passed, so the image is left unchanged.
        if (args.icon != 0) {
            binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), args.icon))
        }

        binding.tvMessage.text = args.message

        // The second message's scroll container is hidden entirely when message2 is null or empty.
        if (!args.message2.isNullOrEmpty()) {
            binding.nestedScrollView2.visible()
            binding.tvMessage2.text = args.message2
        } else binding.nestedScrollView2.gone()

        // A null or empty label hides the button, so either or both buttons can be left out.
        if (args.firstButtonText.isNullOrEmpty()) {
            binding.btnFirst.visibility = View.GONE
        } else {
            binding.btnFirst.visibility = View.VISIBLE
            binding.btnFirst.text = args.firstButtonText
        }

        if (args.secondButtonText.isNullOrEmpty()) {
            binding.btnSecond.visibility = View.GONE
        } else {
            binding.btnSecond.visibility = View.VISIBLE
            binding.btnSecond.text = args.secondButtonText
        }

        // The listener is called before dismiss; with no listener set, a click only closes the
        // dialog.
        binding.btnFirst.click {
            listener?.onFirstClick()
            dismiss()
        }

        binding.btnSecond.click {
            listener?.onSecondClick()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    interface ActionListener {
        fun onFirstClick()
        fun onSecondClick()
    }
}
