/*
 * Checkout for a shopping cart whose items are chosen by the cartItemIds navigation argument.
 * loadCart fetches the cart through the product repository. validate walks the response's coupon,
 * in-stock and pre-order lists, turning each item into a validation state under the same rules.
 * The cart, submit and discount results are exposed as LiveData taken from the repository and the
 * API object.
 */
package app.checkout.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cart.CartSectionBuilder
import app.cart.FulfilmentMode
import app.checkout.ElvaToApis
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.model.ElvaToCartProduct.ValidationState
import repository.cart.ElvaToCartProductRepository

class ShoppingCartCheckoutViewModel(
    val paymentViewModel: PaymentMethodViewModel,
    savedStateHandle: SavedStateHandle,
) : CheckoutViewModel(paymentViewModel, savedStateHandle) {
    /**
     * A missing argument gives an empty list, which loadCart then passes on unchanged.
     */
    val cartItemIds: List<Int> = savedStateHandle.get<IntArray>("cartItemIds")?.toList() ?: emptyList()

    val shoppingCartLoader = ElvaToCartProductRepository(viewModelScope)

    val shoppingCartApi = ElvaToApis(viewModelScope)

    /** Analytics bundle of the order being submitted; sent on to the payment screen. */
    var gaParameter: Bundle? = null
    val shoppingCartValidator = (CartSectionBuilder(FulfilmentMode.CHECKOUT))

    /**
     * Resets the cart API before loading, then passes the base class's needsRefresh flag, which
     * starts out true.
     */
    override fun loadCart() {
        shoppingCartLoader.cartApi.reset()
        shoppingCartLoader.startGetElvaToProductCart(cartItemIds, needsRefresh)
    }

    /**
     * Null when the response has no coupon list, and null entries are dropped. Each boolean flag
     * counts only when it is exactly true, and hasStore requires a product that lists at least one
     * store.
     */
    private fun ElvaToShoppingCartResponse.coupon(context: Context) = this.coupon?.mapNotNull { couponItem ->
        with(shoppingCartValidator) {
            couponItem?.run {
                CartSectionBuilder.validationState(
                    context = context,
                    isValidProduct = isValidProduct == true,
                    isValid = isValid == true,
                    isValidPickUpDate = isValidPickUpDate == true,
                    hasStore = (product != null) && !(product.stores.isNullOrEmpty()),
                )
            }
        }
    }

    /**
     * Applies the coupon rules to the in-stock list.
     */
    private fun ElvaToShoppingCartResponse.productList(context: Context) = this.inStock?.mapNotNull { inStockItem ->
        with(shoppingCartValidator) {
            inStockItem?.run {
                CartSectionBuilder.validationState(
                    context = context,
                    isValidProduct = isValidProduct == true,
                    isValid = isValid == true,
                    isValidPickUpDate = isValidPickUpDate == true,
                    hasStore = (product != null) && !(product.stores.isNullOrEmpty()),
                )
            }
        }
    }

    /**
     * Applies the same rules to the pre-order list.
     */
    private fun ElvaToShoppingCartResponse.preOrderList(context: Context) = this.preorder?.mapNotNull { preOrderItem ->
        with(shoppingCartValidator) {
            preOrderItem?.run {
                CartSectionBuilder.validationState(
                    context = context,
                    isValidProduct = isValidProduct == true,
                    isValid = isValid == true,
                    isValidPickUpDate = isValidPickUpDate == true,
                    hasStore = (product != null) && !(product.stores.isNullOrEmpty()),
                )
            }
        }
    }

    /**
     * Checks coupons, then in-stock items, then pre-order items, and returns the first state that
     * is not Valid, so a coupon problem is reported before a stock one. A missing response or
     * missing lists give Valid; with all coupons valid and the second in-stock item invalid, that
     * item's state is returned.
     */
    override fun validate(context: Context): ValidationState = shoppingCartState.value?.response.run {
        listOf(this?.coupon(context), this?.productList(context), this?.preOrderList(context))
    }.flatMap { listOfStates -> listOfStates ?: emptyList() }.firstOrNull { it != ValidationState.Valid } ?: ValidationState.Valid

    /**
     * Exposes the repository's cart observable that validate reads.
     */
    val shoppingCartState: LiveData<Resources<ElvaToShoppingCartResponse>> = shoppingCartLoader.cartApi.observable
    val submitOrderState: LiveData<Resources<ElvaToSubmitOrderResponse>> = shoppingCartApi.submitOrderApi.observable
    val calculateDiscountState: LiveData<Resources<ElvaToCalculateDiscountResponse>> =
        shoppingCartApi.calculateDiscountApi.observable
}
