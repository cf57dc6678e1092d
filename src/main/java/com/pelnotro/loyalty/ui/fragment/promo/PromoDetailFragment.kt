package com.pelnotro.loyalty.ui.fragment.promo

import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentPromoDetailBinding
import app.ui.helpers.intDpToPx
import app.ui.helpers.viewBindingOf
import promo.PromoDetailFragmentArgs
import ui.promo.PromoFunction
import ui.promo.PromoListObserver
import viewmodel.PointConversionConfigViewModel
import app.viewmodel.PromotionDetailSuspend
import app.viewmodel.PromotionDetailViewModel

class PromoDetailFragment : BaseFragment(R.layout.fragment_promo_detail) {

    private val binding by viewBindingOf(FragmentPromoDetailBinding::bind)
    private val viewModel by viewModels<PromotionDetailViewModel>()
    private val secondaryViewModel by viewModels<PointConversionConfigViewModel>()
    private val args by navArgs<PromoDetailFragmentArgs>()

    override fun shouldApplyNavigationBarInset2() = false

    override fun onBindActivity() {
        binding.svPromoDetail.apply {
            // Content draws into the padding instead of being clipped, so scrolled content stays
            // visible in the bottom padding strip rather than ending in a blank band.
            clipToPadding = false
            updatePadding(bottom = intDpToPx(requireContext(), 45).toInt())
        }

        // The detail request is keyed only by the promotion id passed in the navigation arguments.
        viewModel.promotionDetail.startRequest(PromotionDetailSuspend(args.promotionId, null))
    }

    override fun onSetupViews() {
        viewModel.promotionDetail.observable.observe(this, PromoListObserver(this@PromoDetailFragment))

        secondaryViewModel.configApi.observable.observe(this, Observer(PromoFunction(this, 0)))
    }
}
