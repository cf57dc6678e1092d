/*
 * Shows an age confirmation message from navigation arguments, with an action button and a cancel
 * button.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.callbacks.Confirm18PlusDialogFragmentArgs
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.Dialog18plusBinding

class Confirm18PlusDialogFragment : BaseDialogFragment(R.layout.dialog_18plus) {

    private val binding by viewBindingOf(Dialog18plusBinding::bind)
    private val args by navArgs<Confirm18PlusDialogFragmentArgs>()
    /**
     * Views are bound here in onViewCreated, not in the onSetupViews and onLoadData overrides the
     * other dialogs here use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvMessage.text = args.message
            // Both buttons only navigate up and send no result or callback, so a caller cannot
            // tell accepting from cancelling.
            btnAction.setOnClickListener {
                findNavController().navigateUp()
            }
            btnCancel.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }
}
