/*
 * Shows the closing step of the points conversion flow. It marks step 4 on the step bar, draws a
 * rounded background behind the order message, and fills that message from the navigation
 * arguments. The check-coupon button runs FragmentDeferredTask with code 2, and a back-press
 * handler is registered as soon as the fragment attaches.
 */
package com.pelnotro.loyalty.ui.fragment.citi

import android.content.Context
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.callbacks.FragmentDeferredTask
import app.citi.CitiPointConversionStepFourFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentCitiPointConversionStepFourBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setRoundedBackground
import app.ui.helpers.viewBindingOf

class CitiPointConversionStepFourFragment :
    BaseFragment(R.layout.fragment_citi_point_conversion_step_four) {
    val binding by viewBindingOf(FragmentCitiPointConversionStepFourBinding::bind)
    val args by navArgs<CitiPointConversionStepFourFragmentArgs>()

    override fun onBindActivity() {
        binding.viewStepBar.setCurrentStep(4)
        setRoundedBackground(binding.ivOrderMsgBg, 6)
        val orderMsg = getString(R.string.citi_point_conversion_redeem_order_msg)
        // The arguments fill the format placeholders in this order, so the string resource must
        // expect the card digits, then the deducted points, then the order id.
        binding.tvOrderMsg.text = String.format(
            orderMsg,
            args.lastFourDigitsCardNumber, args.deductedPoint, args.orderId
        )
    }

    override fun onInitialize() {
        binding.btnCheckCoupon.setOnClickAction { FragmentDeferredTask(2, this).invoke() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, so it is in place before the view is created.
        registerBackPressHandler()
    }

    override fun shouldShowBottomBar(): Boolean = false
}
