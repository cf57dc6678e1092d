/*
 * Checkout for a cart of digital products, chosen by the cartItemIds navigation argument. The cart
 * loads through the digital cart repository, and its observable backs both digitalCartState and
 * validate. Order submission and discount recalculation run through the order API object, whose
 * results appear as submitOrderState and calculateDiscountState. A cart already in hand can be
 * injected with setDigitalCartFromResponse instead of being fetched.
 */
package app.checkout.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cart.CartProductMapper
import app.checkout.CalculateDigitalProductDiscount
import app.checkout.SubmitDigitalProductOrder
import app.download.AesCipher
import app.download.AnalyticsBundles
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.request.CalculateDiscountRequest
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import app.checkout.ElvaToOrderApis
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.model.ElvaToCartProduct.ValidationState
import repository.cart.ElvaToCartDigitalProductRepository

class GiftingCheckoutViewModel(
    val paymentViewModel: PaymentMethodViewModel,
    savedStateHandle: SavedStateHandle,
) : CheckoutViewModel(paymentViewModel, savedStateHandle) {
    /**
     * A missing argument gives an empty list, and that list is sent as-is in the cart, discount
     * and order requests.
     */
    val cartItemIds: List<Int> = savedStateHandle.get<IntArray>("cartItemIds")?.toList() ?: emptyList()

    val digitalCartLoader = ElvaToCartDigitalProductRepository(viewModelScope)

    val orderApi = ElvaToOrderApis(viewModelScope)
    val digitalProductValidator = CartProductMapper(editable = false)

    /**
     * Submits the order with the applied coupons, promo code and selected payment method. The
     * analytics bundle is kept in savedState for the payment screen and sent inside the request.
     */
    fun submitOrder(couponIds: List<String>, totalPaymentPrice: Double?, promoCode: String?) {
        val analyticsBundle = AnalyticsBundles.purchaseBundle(products.value, couponIds, totalPaymentPrice)
        savedState = analyticsBundle
        // With no member in session the phone number is null, and null is what gets encrypted.
        val encryptedPhoneNo = AesCipher.encrypt(MemberSession.currentMember()?.mobilePhoneNo, false)
        val request = ElvaToSubmitOrderRequest(
            couponIds,
            encryptedPhoneNo,
            paymentViewModel.paymentMethodState.value?.selectedPaymentMethod?.value,
            true,
            cartItemIds,
            promoCode,
            analyticsBundle
        )
        // The submit API is reset before each new request starts.
        orderApi.submitOrderApi.reset()
        orderApi.submitOrderApi.startRequest { SubmitDigitalProductOrder(request) }
    }

    /** Recalculates the discount of the cart items without any promo code. */
    fun clearDiscount() {
        orderApi.calculateDiscountApi.startRequest {
            CalculateDigitalProductDiscount(CalculateDiscountRequest(cartItemIds))
        }
    }

    /** Uses a cart passed in the navigation arguments as the loaded cart. */
    fun setDigitalCartFromResponse(response: ElvaToCartDigitalProductResponse) {
        digitalCartLoader.digitalProductCartApi.setSuccessResponse(response)
    }

    /**
     * Unlike loadCart, this starts the load without resetting the cart API first.
     */
    fun startGetDigitalProductCart() {
        digitalCartLoader.startGetDigitalProductCart(cartItemIds, needsRefresh)
    }

    override fun loadCart() {
        digitalCartLoader.digitalProductCartApi.reset()
        digitalCartLoader.startGetDigitalProductCart(cartItemIds, needsRefresh)
    }

    /**
     * Maps each non-null cart item to a stock validation state and returns the first one that is
     * not Valid. No response, no items, or all items in stock all give Valid; for example, items
     * valid then invalid return the second item's state.
     */
    override fun validate(context: Context): ValidationState = digitalCartState.value?.response?.cartItems?.mapNotNull {
        it?.run {
            CartProductMapper.stockValidation(context, validInStock = isValid == true)
        }
    }?.firstOrNull { it != ValidationState.Valid } ?: ValidationState.Valid

    /**
     * The repository's observable is exposed directly, so fetched carts and carts injected through
     * setSuccessResponse both appear here.
     */
    val digitalCartState: LiveData<Resources<ElvaToCartDigitalProductResponse>> = digitalCartLoader.digitalProductCartApi.observable

    val submitOrderState: LiveData<Resources<ElvaToSubmitOrderResponse>> = orderApi.submitOrderApi.observable
    val calculateDiscountState: LiveData<Resources<ElvaToCalculateDiscountResponse>> = orderApi.calculateDiscountApi.observable

}
