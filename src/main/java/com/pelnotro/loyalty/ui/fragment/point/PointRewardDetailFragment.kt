/*
 * Shows one point reward and lets the user redeem it. When bound, it starts fetching both the
 * point balance and the reward detail. The views are filled from the reward detail observable. The
 * redeem button is re-evaluated whenever either the balance or the detail changes, because its
 * state depends on both. A redeem result with data, posted to the shared view model, navigates to
 * the success screen and carries that result.
 */
package com.pelnotro.loyalty.ui.fragment.point

import app.point.PointRewardDetailCouponAction
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PointRewardDetail
import com.pelnotro.loyalty.databinding.FragmentPointRewardDetailBinding
import app.point.PointRewardDetailArgs
import app.pointinfo.PointInfoRepository
import app.ui.helpers.dpToPx
import app.ui.helpers.formatPlainDecimal
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.fetchPointRewardDetail
import app.viewmodel.PointRewardViewModel

class PointRewardDetailFragment : BaseFragment(R.layout.fragment_point_reward_detail) {

    companion object {
        @JvmStatic
        fun hasEnoughPoints(detail: PointRewardDetail?): Boolean {
            val pointsRequired = detail?.pointsRequired ?: return false
            val availablePoints = PointInfoRepository.getPointInfo()?.totalAvailablePoints ?: 0.0
            return availablePoints >= pointsRequired
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

    val binding by viewBindingOf(FragmentPointRewardDetailBinding::bind)

    private val args by navArgs<PointRewardDetailArgs>()

    // Shared with the other screens of the nested point info graph
    val viewModel: PointRewardViewModel by navGraphViewModels(R.id.nested_nav_point_info)

    override fun wrapContentView(view: View): View = view.findViewById(R.id.footer_view)

    /**
     * The status bar height pads the top bar so it sits below the status bar. The tappable-element
     * bottom inset only decides whether the redeem button gets a margin.
     */
    override fun onWindowInsetsApplied(insets: WindowInsetsCompat) {
        val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom
        val hasBottomInset = bottomInset > 0

        binding.flTopBar.apply {
            updatePadding(top = topInset)
        }

        // Keep the redeem button clear of a tappable bottom bar only when one is present
        binding.btnRedeem.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The 16dp margin is converted to pixels with the root view's context. Without a
                // bottom inset the margin is 0, so the button sits flush with the bottom.
                bottomMargin = if (hasBottomInset) binding.root.context.dpToPx(16).toInt() else 0
            }
        }
    }

    override fun onBindActivity() {
        PointInfoRepository.fetchPointInfo(false)
        // The request is keyed by the couponId from the navigation arguments. Its result arrives
        // through pointRewardDetail.observable, which is observed in onSetupViews.
        viewModel.pointRewardDetail.startRequest { fetchPointRewardDetail(args.couponId) }
    }

    override fun onInitialize() {
        binding.ivBack.setOnClickAction { findNavController().navigateUp() }
        binding.btnRedeem.setOnClickAction(PointRewardDetailCouponAction(0, this))
    }

    override fun onSetupViews() {
        // A balance change re-checks the button against the last loaded detail. If the detail has
        // not loaded yet, that value is null and the button ends up disabled.
        PointInfoRepository.pointInfoResult.observable.observe(viewLifecycleOwner) {
            updateRedeemButton(viewModel.pointRewardDetail.observable.value?.response?.data)
        }
        viewModel.pointRewardDetail.observable.observe(viewLifecycleOwner) { result ->
            val detail = result.response?.data
            binding.apply {
                ivRewardBanner.loadImage(detail?.imageUrl)
                tvRewardTitle.text = detail?.name
                tvRedeemCost.text = detail?.pointsRequired?.formatPlainDecimal() ?: "--"
                tvEffectiveTo.text = detail?.validTo
                tvDescriptionContent.text = detail?.description
                tvTermsContent.text = detail?.termsAndConditions
            }
            updateRedeemButton(detail)
        }
        viewModel.pointRedeemReward.observable.observe(viewLifecycleOwner) { result ->
            val redeemResult = result.response?.data ?: return@observe
            findNavController().navigate(
                PointRewardDetailFragmentDirections.actionPointRewardDetailFragmentToPointRewardRedeemSuccessFragment(
                    redeemResult
                )
            )
        }
    }

    /**
     * The button is enabled only when the reward is not sold out, is redeemable and is affordable.
     * Sold-out or non-redeemable rewards get a silver background, and only sold out changes the
     * label. For example, a redeemable, in-stock reward costing 150 with a balance of 120 stays
     * scarlet with the redeem label, but is disabled and dimmed to 0.3 alpha. A null detail gives
     * a disabled, silver button at full alpha.
     */
    fun updateRedeemButton(detail: PointRewardDetail?) {
        val isSoldOut = detail?.isSoldOut == true
        val isRedeemable = detail?.canRedeem == true
        val hasEnoughPoints = hasEnoughPoints(detail)
        val shouldEnable = !isSoldOut && isRedeemable && hasEnoughPoints
        val backgroundColor = when {
            isSoldOut -> R.color.silver
            !isRedeemable -> R.color.silver
            else -> R.color.scarlet
        }
        val buttonText = when {
            isSoldOut -> R.string.point_info_sold_out
            else -> R.string.point_info_redeem
        }
        binding.btnRedeem.apply {
            isEnabled = shouldEnable
            alpha = if (isRedeemable && !isSoldOut && !hasEnoughPoints) 0.3f else 1f
            backgroundTintList = ColorStateList.valueOf(context.getColor(backgroundColor))
            text = context.getString(buttonText)
        }
    }
}
