/*
 * Shows the opening screen of a points conversion flow, built from the config carried in the
 * navigation arguments. onBindActivity first stores that config in a holder view model scoped to
 * the nested navigation graph, so the other fragments in that graph share the same instance. It
 * then fills the banner, the coupon limits and the body note, each through pickByLanguage from an
 * English and a default field. Finally it builds the terms text with clickable spans. The Continue
 * button hands control on through CitiFragmentAction.
 */
package com.pelnotro.loyalty.ui.fragment.citi

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import app.citi.CitiFragmentAction
import app.citi.CitiPointConversionFragmentArgs
import app.citi.CitiPointConversionTncSpan
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentCitiPointConversionBinding
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.CitiPointConversionConfigHolder

class CitiPointConversionFragment : BaseFragment(R.layout.fragment_citi_point_conversion) {
    val binding by viewBindingOf(FragmentCitiPointConversionBinding::bind)
    val args by navArgs<CitiPointConversionFragmentArgs>()
    private val viewModel: CitiPointConversionConfigHolder by navGraphViewModels(
        R.id.nested_nav_citi_point_conversion
    )


    override fun onBindActivity() {
        // Assigned before the null checks, so the holder is set to null whenever the response or
        // its configData is missing.
        viewModel.config = args.confingResponse?.configData
        args.confingResponse?.let {
            // With no configData nothing below runs, so the banner, the table and the terms text
            // keep their layout defaults.
            if (it.configData != null) {
                it.configData?.let { configData ->
                    binding.ivBanner.loadImage(
                        pickByLanguage(
                            configData.welcomePageBannerEn,
                            configData.welcomePageBanner
                        )
                    )
                }
                args.confingResponse?.configData?.apply {
                    binding.incTable.tvMinCashCoupon.text = pickByLanguage(
                        this.minCouponAmountTextEn,
                        this.minCouponAmountText
                    )
                }
                args.confingResponse?.configData?.apply {
                    binding.incTable.tvMaxCashCoupon.text = pickByLanguage(
                        this.maxCouponAmountTextEn,
                        this.maxCouponAmountText
                    )
                }

                args.confingResponse?.configData?.apply {
                    binding.incTable.tvBody.text = pickByLanguage(
                        this.welcomePageBodyNoteEn,
                        this.welcomePageBodyNote
                    )
                }
                val tncView = binding.tvTnc
                // Without this movement method, touches on the spans set below would not reach
                // them.
                tncView.movementMethod = LinkMovementMethod.getInstance()

                val tnc = SpannableString(getString(R.string.citi_points_conversion_tnc))
                val clickableText = getString(R.string.citi_points_conversion_tnc_clickable)
                var start = 0
                // Marks every occurrence of the clickable phrase, not just the first. For example,
                // a 5-character phrase found at index 10 gets a span over 10 to 15, and the search
                // resumes at 15, so matches never overlap.
                while (start != -1) {
                    start = tnc.toString().indexOf(clickableText, start)
                    if (start != -1) {
                        val end = start + clickableText.length
                        tnc.setSpan(CitiPointConversionTncSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        start = end // continue searching after this match
                    }
                }
                tncView.text = tnc
            }
        }
    }

    override fun onInitialize() {
        binding.btnContinue.setOnClickAction {
            CitiFragmentAction(0, this).invoke()
        }
    }

    override fun shouldShowBottomBar(): Boolean = false


}
