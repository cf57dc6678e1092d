/*
 * Dialog listing a store's services: it shows or hides the coffee, bakery and steam station labels
 * from navigation arguments, and its close icon dismisses it.
 */
package com.pelnotro.loyalty.ui.fragment.store

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import args.StoreServicesDialogFragmentArgs
import base.BaseRatioDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreServicesDialogBinding
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf

class StoreServicesDialogFragment : BaseRatioDialogFragment(R.layout.fragment_store_services_dialog, 0.285f) {

    private val binding by viewBindingOf(FragmentStoreServicesDialogBinding::bind)
    private val navArgs: StoreServicesDialogFragmentArgs by navArgs()

    /**
     * Visibility is read from the navigation arguments on every view creation, so a recreated view
     * shows the same services.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isCoffeeServiceVisible = navArgs.isCoffeeServiceVisible
        // Each flag controls one label only; the three are independent.
        binding.tvBranchCoffee.setVisible(isCoffeeServiceVisible)
        val isBakeryServiceVisible = navArgs.isBakeryServiceVisible
        binding.tvBranchBakery.setVisible(isBakeryServiceVisible)
        val isSteamServiceVisible = navArgs.isSteamServiceVisible
        binding.tvBranchSteamStation.setVisible(isSteamServiceVisible)

        binding.ivClose.setOnClickListener { dismiss() }
    }
}
