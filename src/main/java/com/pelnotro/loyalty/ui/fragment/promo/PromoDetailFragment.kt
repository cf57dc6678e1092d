/*
 * Loads and shows one promotion's details, identified by the promotionId navigation argument.
 * onBindActivity pads the scroll view and starts the detail request through the detail view model.
 * onSetupViews attaches observers tied to the view lifecycle, which hand promotion results to
 * PromoListObserver and config values to a PromoFunction.
 */
package com.pelnotro.loyalty.ui.fragment.promo

import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentPromoDetailBinding
import app.ui.helpers.intDpToPx
import app.ui.helpers.viewBindingOf
import promo.PromoDetailFragmentArgs
import ui.promo.PromoFunction
import ui.promo.PromoListObserver
import app.viewmodel.CitiPointConversionConfigViewModel
import app.viewmodel.promotionDetailSuspend
import app.viewmodel.PromotionDetailViewModel

class PromoDetailFragment : BaseFragment(R.layout.fragment_promo_detail) {

    val binding by viewBindingOf(FragmentPromoDetailBinding::bind)
    val viewModel by viewModels<PromotionDetailViewModel>()
    val secondaryViewModel by viewModels<CitiPointConversionConfigViewModel>()
    private val args by navArgs<PromoDetailFragmentArgs>()

    override fun shouldApplyNavigationBarInset() = false

    override fun onBindActivity() {
        binding.svPromoDetail.apply {
            clipToPadding = false
            // With clipToPadding off, the 45 dp bottom padding leaves room after the last content
            // while the content still scrolls through that area.
            updatePadding(bottom = intDpToPx(requireContext(), 45).toInt())
        }

        viewModel.promotionDetail.startRequest { viewModel.promotionDetailSuspend(args.promotionId) }
    }

    override fun onSetupViews() {
        viewModel.promotionDetail.observable.observe(viewLifecycleOwner, PromoListObserver(this@PromoDetailFragment))

        val configCallback = PromoFunction(this, 0)
        // The lambda forwards each emitted config value unchanged to configCallback.
        secondaryViewModel.configApi.observable.observe(viewLifecycleOwner) { configCallback(it) }
    }
}
