package app.checkout.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cart.CartProductMapper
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
     * A missing "cartItemIds" entry gives an empty list.
     */
    val cartItemIds: List<Int> = savedStateHandle.get<IntArray>("cartItemIds")?.toList() ?: emptyList()

    val digitalCartLoader = ElvaToCartDigitalProductRepository(viewModelScope)

    val orderApi = ElvaToOrderApis(viewModelScope)
    val digitalProductValidator = CartProductMapper(checkout = true)

    override fun loadCart() {
        digitalCartLoader.digitalProductCartApi.reset()
        // needsRefresh is passed through to the fetch. The loader's API is reset first.
        digitalCartLoader.startGetDigitalProductCart(cartItemIds, needsRefresh)
    }

    /**
     * Valid when there is no response or no cart items. Otherwise the first non-Valid item state
     * in cart order wins. A null isValid counts as invalid.
     */
    override fun validate(context: Context): ValidationState = digitalCartState.value?.response?.cartItems?.map {
        it?.run {
            digitalProductValidator.run {
                context.stockValidation(isValid = isValid == true)
            }
        }
    }?.firstOrNull { it != ValidationState.Valid } ?: ValidationState.Valid

    /**
     * Must be declared after digitalCartLoader and orderApi, because properties initialise in
     * declaration order.
     */
    val digitalCartState: LiveData<Resources<ElvaToCartDigitalProductResponse?>> = digitalCartLoader.digitalProductCartApi.observable

    val submitOrderState: LiveData<Resources<ElvaToSubmitOrderResponse?>> = orderApi.submitOrderApi.observable
    val calculateDiscountState: LiveData<Resources<ElvaToCalculateDiscountResponse?>> = orderApi.calculateDiscountApi.observable

}
