/*
 * Shows the outcome of a checkout and decides where the shopper goes next. onViewCreated registers
 * the back handler, asks the view model for fresh cart counts and logs a purchase event.
 * onSetupViews then hands those counts to a handler, and navigateAfterPayment reads the latest
 * value to choose between the full cart and the empty cart.
 */
package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.ViewOrderAction
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.databinding.FragmentElvaToPaymentResultBinding
import com.google.android.material.button.MaterialButton
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.belnoto.PaymentResultBackCallback
import app.belnoto.PaymentResultClickListener
import app.belnoto.PaymentResultCountHandler
import app.belnoto.ElvaToPaymentResultFragmentArgs as PaymentResultFragmentArgs
import app.download.AnalyticsBundles
import app.download.NavigationManager
import app.ralleno.ElvaToCartCountViewModel

class ElvaToPaymentResultFragment :
    BaseFragment(R.layout.fragment_shop_easy_payment_result) {
    val binding by viewBindingOf(FragmentElvaToPaymentResultBinding::bind)
    private val args by navArgs<PaymentResultFragmentArgs>()

    private val viewModel by viewModels<ElvaToCartCountViewModel>()

    /**
     * The toolbar's back button goes to PaymentResultClickListener rather than the default action.
     * The redeem-code button appears only for DIGITAL_PRODUCT payments.
     */
    override fun onBindActivity() {
        binding.viewAppToolbar.apply {
            clearButtons()
            showBackButton()
            addButtons(this.binding.buttonContainer, listOf(ToolbarType.PaymentResult.Home to extraHandler))
            setClickListeners(mapOf(ToolbarType.Back.Back to PaymentResultClickListener(this@ElvaToPaymentResultFragment)))
        }
        if (args.paymentType == PaymentType.DIGITAL_PRODUCT) {
            binding.btnViewRedeemCode.showIfNotVisible()
        }
    }

    override fun shouldShowBottomBar() = false

    override fun onInitialize() {
        binding.apply {
            btnContinueCheckoutNormalProduct.setOnClickAction(::navigateAfterPayment)
            btnContinueCheckoutGiftCard.setOnClickAction(::navigateAfterPayment)
            btnViewOrder.setOnClickAction(ViewOrderAction)
            btnViewMoreProducts.setOnClickAction { NavigationManager.toElvaToHomeFromRoot() }
            btnViewRedeemCode.setOnClickAction(NavigationManager::toElvaToRedeemCodeVoucherFromRoot)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so it
        // never outlives this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PaymentResultBackCallback(this))
        // Counts loaded here are the ones navigateAfterPayment and the count handler read later.
        viewModel.refresh(true)

        val gaParam = args.gaParameter

        // The purchase event is logged only when the navigation arguments carry an analytics
        // bundle.
        if (gaParam != null) {
            AnalyticsBundles.logEvent(gaParam, "purchase")
        }
    }

    override fun onSetupViews() {
        viewModel.cartCountResource.observe(viewLifecycleOwner, PaymentResultCountHandler(this))
    }

    // Returns to the shop home, then opens the cart that may still hold items, or the empty cart.
    fun navigateAfterPayment() {
        // If the refresh has not returned yet, the value is null, so both counts are null.
        val data = viewModel.cartCountResource.value?.response
        val digitalProductCount = data?.digitalCartItemCount
        val elvaToProductCount = data?.elvaToCartItemCount
        val isGiftCard = args.paymentType == PaymentType.DIGITAL_PRODUCT
        val isElvaTo = args.paymentType == PaymentType.SHOP_EASY
        // Passing false keeps the home screen on the stack, so the cart opens on top of it.
        findNavController().popBackStack(R.id.frag_shop_easy_home, false)
        // A null count counts as non-empty. For example, a gift-card payment with a null count
        // opens the gift cart. With a count of 0, neither branch matches and the empty-cart link
        // opens. Any other payment type also ends at the empty cart.
        if (isGiftCard && (digitalProductCount == null || digitalProductCount > 0)) {
            NavigationManager.toElvaToGiftCartFromNav()
            return
        }
        if (isElvaTo && (elvaToProductCount == null || elvaToProductCount > 0)) {
            NavigationManager.toElvaToNormalCart()
            return
        } else
            NavigationManager.navController.value?.navigate("nav://elvaTo/cart/empty".toUri())
    }

    /**
     * A null or zero count leaves the button untouched rather than hiding it. A positive count is
     * placed into the string resource `id` as its format argument.
     */
    fun setCountText(button: MaterialButton, count: Int?, id: Int) {
        if ((count ?: 0) > 0) {
            button.showIfNotVisible()
            button.text = String.format(getString(id), count)
        }
    }
}

/** Back to the shop home, popping to it when the shop graph is on the stack. */
private fun NavigationManager.toElvaToHomeFromRoot() = toElvaTo()

/** The unused redeem codes list. */
private fun NavigationManager.toElvaToRedeemCodeVoucherFromRoot() =
    navigateToElvaToRedeem(com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType.Code.Unused)
