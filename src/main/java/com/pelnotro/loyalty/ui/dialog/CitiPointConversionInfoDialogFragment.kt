/*
 * Displays an information dialog whose text comes from navigation arguments, with one confirm
 * button that pops it off the navigation back stack and returns nothing to the caller.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.callbacks.CitiPointConversionInfoDialogFragmentArgs
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogCitiPointConversionInfoBinding

class CitiPointConversionInfoDialogFragment : BaseDialogFragment(R.layout.dialog_citi_point_conversion_info) {
    private val binding by viewBindingOf(DialogCitiPointConversionInfoBinding::bind)
    private val args by navArgs<CitiPointConversionInfoDialogFragmentArgs>()

    override fun onLoadData() {
        binding.tvContent.text = args.content
        binding.btnConfirm.setOnClickAction {
            // Navigating up removes the dialog's destination, so the navigation controller stays
            // in step with what is on screen.
            findNavController().navigateUp()
        }
    }
}
