/*
 * Shows a dialog that cannot be cancelled, with its message, button label and checkbox caption
 * taken from navigation arguments. It reports whether the box was ticked through the parent
 * fragment manager's result API and then closes.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.callbacks.CheckBoxConfirmDialogFragmentArgs
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogCheckboxConfirmBinding

class CheckBoxConfirmDialogFragment : BaseDialogFragment(R.layout.dialog_checkbox_confirm) {

    val binding by viewBindingOf(DialogCheckboxConfirmBinding::bind)
    private val args by navArgs<CheckBoxConfirmDialogFragmentArgs>()

    override fun onSetupViews() {
        // Back presses and outside taps are ignored, so the shown way to close is the confirm
        // button, which posts the result.
        isCancelable = false
        binding.apply {
            tvMessage.text = args.content
            btnConfirm.text = args.confirmBtn
            tvCheckboxMessage.text = args.checkBoxContent
        }
    }

    override fun onLoadData() {
        // The button hands the box's state to the caller's result listener and closes this dialog.
        binding.btnConfirm.setOnClickAction {
            // The listener must use this same request key and read the Boolean under
            // BUNDLE_KEY_CHECKED. The result is set before dismiss runs.
            parentFragmentManager.setFragmentResult("REQUEST_KEY_CHECKBOX_CONFIRM_DIALOG", bundleOf("BUNDLE_KEY_CHECKED" to binding.checkBox.isChecked))
            dismiss()
        }
    }
}
