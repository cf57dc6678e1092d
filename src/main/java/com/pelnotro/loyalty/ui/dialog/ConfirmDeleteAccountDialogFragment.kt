/*
 * Asks the user to confirm account deletion, with an optional icon, message and button labels from
 * navigation arguments. Cancel navigates up. The action button dismisses the dialog and then
 * notifies the listener, so whoever shows the dialog must assign listener first or the
 * confirmation goes nowhere.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.callbacks.ConfirmDeleteAccountDialogFragmentArgs
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogConfirmDeleteAccountBinding
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment

class ConfirmDeleteAccountDialogFragment : BaseDialogFragment(R.layout.dialog_confirm_delete_account) {

    val binding by viewBindingOf(DialogConfirmDeleteAccountBinding::bind)
    private val args by navArgs<ConfirmDeleteAccountDialogFragmentArgs>()

    /**
     * This field is not saved with instance state, so after the fragment is recreated it is null
     * and a tap on the action button only closes the dialog.
     */
    var listener: DeleteAccountQuestionnaireFragment.OnDeleteAccountConfirmListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().getDrawable(args.icon)?.let {
            binding.ivIcon.setImageDrawable(it)
            binding.ivIcon.showIfNotVisible()
        } ?: run {
            binding.ivIcon.setGone()
        }

        binding.apply {
            btnCancel.setText(args.buttonCancelText)
            btnAction.setText(args.buttonActionText)
            tvMessageDeleteAcc.text = args.message

            btnCancel.setOnClickListener {
                findNavController().navigateUp()
            }

            btnAction.setOnClickListener {
                // Dismissal comes first, so the callback runs while the dialog is already closing.
                dismiss()
                listener?.onDeleteAccountConfirm()
            }
        }
    }
}
