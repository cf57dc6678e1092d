package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.belnoto.ElvaToCheckoutDigitalProductFragmentArgs
import checkout.ShopEasyCheckoutFragment
import com.pelnotro.loyalty.R
import viewmodel.BaseCheckoutViewModel
import app.checkout.viewmodel.GiftingCheckoutViewModel

class ElvaToCheckoutDigitalProductFragment : ShopEasyCheckoutFragment(R.layout.fragment_shop_easy_checkout) {

    private val navArgs by navArgs<ElvaToCheckoutDigitalProductFragmentArgs>()

    /**
     * Pickup mode follows the navigation flag, not the cart's content.
     */
    override val isPickupMode: Boolean
        get() = navArgs.isDigitalProduct

    private val viewModel by viewModels<GiftingCheckoutViewModel> { defaultViewModelProviderFactory }

    override fun observeCartState() {
        viewModel.digitalCartState.observe(viewLifecycleOwner, ::handleDigitalProductCartState)
    }

    override fun observePaymentState() {
        viewModel.submitOrderState.observe(viewLifecycleOwner, ::handleSubmitDigitalProductOrderState)
    }

    override fun observeDiscountState() {
        viewModel.calculateDiscountState.observe(viewLifecycleOwner, ::handleCalculateDigitalProductDiscountState)
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getSummaryRows(): List<Pair<String, String>> {
        return listOf()
    }

    override fun getCheckoutViewModel(): BaseCheckoutViewModel {
        return viewModel
    }

    override fun onCheckoutRefresh() {
        // Do nothing
    }

    override fun onCartUpdated() {
        // Any value not yet loaded reaches submitOrder as null. Coupon codes come from the latest
        // discount response; total and promo code come from the discount view model's order state.
        val couponCodes = discountViewModel.getCouponCodes(viewModel.calculateDiscountState.value?.response)
        val totalPaymentPrice = discountViewModel.orderState.value?.totalPaymentPrice?.toDouble()
        val promoCode = discountViewModel.orderState.value?.promoCode?.code
        viewModel.submitOrder(couponCodes, totalPaymentPrice, promoCode)
    }

    override fun onPickUpConfirmed() {
        validateCart()
    }

    override fun onCheckoutReset() {
        // Do nothing
    }

    override fun clearDiscountCode() {
        viewModel.clearDiscount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A cart already passed in the navigation arguments is used as is. The digital cart is
        // fetched only when none was passed, so arriving with a cart costs no request.
        with(navArgs) {
            if (cartResponse != null) {
                viewModel.setDigitalCartFromResponse(cartResponse)
            } else {
                viewModel.startGetDigitalProductCart()
            }
        }
    }
}
