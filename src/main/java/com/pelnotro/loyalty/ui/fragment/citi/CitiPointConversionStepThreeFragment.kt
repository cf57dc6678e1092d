/*
 * Runs the third step of a Citi point conversion flow. It fills a banner, a coupon title and a
 * terms text from a config shared across the nested navigation graph, then starts a balance
 * request using the OTP data passed in the navigation arguments. The back press is swallowed on
 * this screen. Button taps go to separate listener and callback classes. onSetupViews routes each
 * emission of the view model's amount, visibility, balance and redeem streams to its own handler.
 */
package com.pelnotro.loyalty.ui.fragment.citi

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import app.callbacks.StepThreeCallback
import app.citi.BannerAction
import app.citi.CitiPointConversionStepThreeObserver
import app.citi.CitiVisibilityHandler
import app.citi.MinusClickListener
import app.citi.PlusClickListener
import app.citi.StepThreeFragmentArgs
import app.citi.StepThreeResultHandler
import app.citi.StepThreeUiUpdater
import app.citi.TncClickableSpan
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentCitiPointConversionStepThreeBinding
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.CashCouponViewModel
import app.viewmodel.CitiPointConversionConfigHolder
import app.viewmodel.RetrieveBalanceCoroutine

class CitiPointConversionStepThreeFragment : BaseFragment(R.layout.fragment_citi_point_conversion_step_three) {

    val navArgs by navArgs<StepThreeFragmentArgs>()
    val binding by viewBindingOf(FragmentCitiPointConversionStepThreeBinding::bind)
    /**
     * Scoped to the nested navigation graph, so other fragments in that graph share this instance;
     * its config may be null, hence every read goes through a safe call.
     */
    val configViewModel: CitiPointConversionConfigHolder by navGraphViewModels(
        R.id.nested_nav_citi_point_conversion
    )
    /**
     * Scoped to this fragment alone, unlike the config holder above.
     */
    val conversionViewModel: CashCouponViewModel by viewModels()
    /**
     * Created enabled and with an empty handler, so once registered it consumes every back press
     * while this fragment is alive.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disable back button
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

    override fun onBindActivity() {
        binding.viewStepBar.setCurrentStep(3)
    // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the fragment is
    // destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The multiplier becomes null when no config is present; it is set before the amount is
        // reset to zero.
        conversionViewModel.multiplier = configViewModel.config?.couponFaceValue
        conversionViewModel.updateAmount(0, false)

        binding.ivBanner.loadImage(
            configViewModel.config?.balancePageBannerEn.pickByLanguage(
                configViewModel.config?.balancePageBanner
            )
        )
        binding.tvCouponTitle.setText(
            configViewModel.config?.couponFaceTextEn.pickByLanguage(
                configViewModel.config?.couponFaceText
            )
        )
        binding.tvTnc.apply {
            // Without this movement method the clickable spans below would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()

            SpannableString(getString(R.string.citi_point_conversion_agreement_msg)).apply {
                val clickableSubText =
                    getString(R.string.citi_point_conversion_agreement_msg_clickable)
                var colIndex = 0

                // Turn every occurrence of the clickable text into a link
                var nextIndex = toString().indexOf(clickableSubText, colIndex)
                while (nextIndex != -1) {
                    setSpan(
                        TncClickableSpan(this@CitiPointConversionStepThreeFragment),
                        nextIndex,
                        nextIndex + clickableSubText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The search resumes just past the previous match, so matches never overlap.
                    // For "A tnc B tnc" with clickable text "tnc", matches are found at 2 and then
                    // 8, and the next search returns -1, ending the loop.
                    nextIndex = toString().indexOf(clickableSubText, nextIndex + clickableSubText.length)
                }
                // The spannable is assigned only after all spans are set.
                text = this
            }
        }

        // If otpData is null, the request still starts, with a null token and card id.
        navArgs.otpData.let { response ->
            conversionViewModel.balanceRequest.startRequest {
                RetrieveBalanceCoroutine(
                    accessToken = response?.accessToken,
                    cardId = response?.cardId
                ).execute()
            }
        }
    }

    override fun onInitialize() {
        binding.ivBanner.setOnClickAction(BannerAction(this, 0))

        binding.ivMinus.setOnClickListener(MinusClickListener(this@CitiPointConversionStepThreeFragment))
        binding.ivPlus.setOnClickListener(PlusClickListener(this@CitiPointConversionStepThreeFragment))
        binding.btnConvert.setOnClickAction { StepThreeCallback(1, this).invoke() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupViews() {
        // Observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed and are not duplicated when it is recreated.
        viewLifecycleOwner.let { lifecycleOwner ->
            conversionViewModel.amount.observe(lifecycleOwner) { StepThreeUiUpdater(this, 0).invoke(it) }
            conversionViewModel.visibilityState.observe(lifecycleOwner) { CitiVisibilityHandler(this, 0).invoke(it) }
            conversionViewModel.balanceRequest.observable.observe(lifecycleOwner) {
                StepThreeResultHandler(this, 0).invoke(it)
            }
            conversionViewModel.redeemRequest.observable.observe(lifecycleOwner) {
                CitiPointConversionStepThreeObserver(this).invoke(it)
            }
        }
    }

}
