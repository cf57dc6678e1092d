/*
 * Shows a message from navigation arguments in a dialog sized to its content. It then invokes a
 * FragmentSupplier built with this fragment and 0. Sizing and undimming happen in onStart, once
 * the window exists.
 */
package com.pelnotro.loyalty.ui.dialog

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogTransientMessageBinding
import app.callbacks.FragmentSupplier
import app.callbacks.TransientMessageArgs
import app.ui.helpers.viewBindingOf

/**
 * Toast-like dialog that shows a single message, sized to its content,
 * without dimming the screen behind it.
 */
class TransientMessageDialogFragment : BaseDialogFragment(R.layout.dialog_transient_message) {
    private val binding by viewBindingOf(DialogTransientMessageBinding::bind)

    val args: TransientMessageArgs by navArgs()

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
        dialog?.window?.setDimAmount(0.0f)
    }

    override fun onSetupViews() {
        binding.tvMessage.text = args.message
        // Any Exception from invoking the supplier is printed and swallowed, so view setup
        // finishes and the message still shows.
        with(FragmentSupplier(this, 0)) {
            try {
                this.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
