/*
 * Runs checkout for a digital-product cart on top of ElvaToCheckoutFragment. onCreate fills
 * GiftingCheckoutViewModel's cart either from a response passed in the navigation arguments or by
 * starting a cart request. The cart, order-submit and discount LiveData then feed handler objects,
 * mostly through mainActivity's response handling. When the cart is updated, onCartUpdated submits
 * the order with the current coupons, total and promo code.
 */
package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.belnoto.ElvaToCheckoutDigitalProductFragmentArgs
import elvato.ElvaToCheckoutFragment
import app.belnoto.CheckoutDigitalProductCallback
import app.belnoto.CheckoutErrorHandler
import app.belnoto.RefreshCartAction
import app.belnoto.SubmitPaymentAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import app.checkout.viewmodel.GiftingCheckoutViewModel

class ElvaToCheckoutDigitalProductFragment : ElvaToCheckoutFragment(R.layout.fragment_shop_easy_checkout) {

    private val navArgs by navArgs<ElvaToCheckoutDigitalProductFragmentArgs>()

    /**
     * Follows the navigation flag, not the cart's content.
     */
    override fun isDigitalProduct(): Boolean = navArgs.isDigitalProduct

    /**
     * Built by the base class's checkoutViewModelFactory; cartViewModel returns this same
     * instance, so base-class code and this fragment share one state.
     */
    private val viewModel by viewModels<GiftingCheckoutViewModel> { checkoutViewModelFactory }

    override fun observeCartState() {
        viewModel.digitalCartState.observe(viewLifecycleOwner, ::handleDigitalProductCartState)
    }

    override fun observePaymentState() {
        viewModel.submitOrderState.observe(viewLifecycleOwner, ::handleSubmitDigitalProductOrderState)
    }

    override fun observeDiscountState() {
        viewModel.calculateDiscountState.observe(viewLifecycleOwner, ::handleCalculateDigitalProductDiscountState)
    }

    /**
     * No title and no summary rows are supplied from this fragment.
     */
    override fun getTitle(): String? {
        return null
    }

    override fun getSummaryRows(): List<Pair<String, String>> {
        return listOf()
    }

    override val cartViewModel: GiftingCheckoutViewModel
        get() = viewModel

    /** Cart load: on success RefreshCartAction rebuilds the products and sections. */
    private fun handleDigitalProductCartState(resources: Resources<ElvaToCartDigitalProductResponse>) {
        // Because of the safe call, a state that arrives while mainActivity is null is not handled
        // at all.
        mainActivity?.handleRestfulAPIResponse(resources, onSuccess = RefreshCartAction(this, resources))
    }

    /** Order submit: success goes on to payment, a server error to handleSubmitError. */
    private fun handleSubmitDigitalProductOrderState(resources: Resources<ElvaToSubmitOrderResponse>) {
        mainActivity?.handleRestfulAPIResponse(
            resources,
            onServerDefinedError = CheckoutErrorHandler(this, resources),
            onSuccess = SubmitPaymentAction(this, resources)
        )
    }

    /**
     * Discount states skip mainActivity's response handling and go straight to
     * CheckoutDigitalProductCallback.
     */
    private fun handleCalculateDigitalProductDiscountState(resources: Resources<*>) {
        CheckoutDigitalProductCallback(this).invoke(resources)
    }

    /**
     * Refresh, like reset, only runs the base class's next pending action.
     */
    override fun onCheckoutRefresh() {
        runNextPendingAction()
    }

    override fun onCartUpdated() {
        // Coupon ids come from the last discount response, but total and promo code come from
        // discountViewModel's order state; each is passed on as null while its state has no value.
        val couponCodes = discountViewModel.collectCouponIds(viewModel.calculateDiscountState.value?.response)
        val totalPaymentPrice = discountViewModel.orderState.value?.totalPaymentPrice?.toDouble()
        val promoCode = discountViewModel.orderState.value?.promoCode?.code
        viewModel.submitOrder(couponCodes, totalPaymentPrice, promoCode)
    }

    override fun onPickUpConfirmed() {
        validateCart()
    }

    override fun onCheckoutReset() {
        runNextPendingAction()
    }

    override fun clearDiscountCode() {
        viewModel.clearDiscount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(navArgs) {
            // A cart passed in the navigation arguments is used as it is, so no second fetch is
            // made; otherwise the cart is requested.
            if (cartResponse != null) {
                viewModel.setDigitalCartFromResponse(cartResponse)
            } else {
                viewModel.startGetDigitalProductCart()
            }
        }
    }
}
