/*
 * Shows a detail screen for the id passed in navigation arguments: onBindActivity adds bottom
 * padding to the scroll view and starts the detail request, and onSetupViews subscribes to that
 * request's observable for the view's lifetime.
 */
package com.pelnotro.loyalty.ui.fragment.dratetec

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentDratetecDetailBinding
import dratetec.DetailObserver
import dratetec.DrateTecDetailFragmentArgs
import app.ui.helpers.intDpToPx
import app.ui.helpers.viewBindingOf
import app.viewmodel.drateTecDetailFetch
import app.viewmodel.DrateTecDetailViewModel

class DrateTecDetailFragment : BaseFragment(R.layout.fragment_dratetec_detail) {

    // View binding
    val binding by viewBindingOf(FragmentDratetecDetailBinding::bind)

    // ViewModel scoped to this fragment
    val viewModel by viewModels<DrateTecDetailViewModel>()

    // Safe Arguments
    private val args by navArgs<DrateTecDetailFragmentArgs>()

    override fun onBindActivity() = with(binding) {
        with(svDratetecDetail) {
            // Letting content draw into the padding means the last items can scroll past the 45 dp
            // bottom gap instead of being clipped by it.
            clipToPadding = false
            // Keeps the current left, top and right padding and replaces only the bottom.
            setPadding(paddingLeft, paddingTop, paddingRight, intDpToPx(requireContext(), 45).toInt())
        }

        // Loads the detail for the navigation argument id.
        viewModel.drateTecDetail.startRequest { drateTecDetailFetch(args.id) }
    }

    override fun onSetupViews() {
        // Observing with viewLifecycleOwner detaches the observer when the fragment's view is
        // destroyed.
        viewModel.drateTecDetail.observable.observe(viewLifecycleOwner, DetailObserver(this, 0))
    }

    override fun shouldApplyNavigationBarInset() = false
}
