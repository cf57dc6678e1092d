/*
 * Each add call builds a request from its arguments and starts it on its own wrapper, and the
 * screen reads the outcome from that wrapper's observable. The plain and priced paths use separate
 * holders and wrappers, so one path's result never shows up on the other's LiveData.
 */
package app.sorting

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.base.RestfulAPIRepository
import app.response.ProductActionHolder
import app.response.ProductActionStateHolder
import app.response.addDigitalProductToCart
import app.response.addProductToCart
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingAddProductToCartRequest
import java.math.BigDecimal

/**
 * Adds products to the shop cart: plain products by quantity, digital products with their price.
 * Neither request is cached, so adding again always sends a request.
 */
class ElvaToProductViewModel : BaseViewModel() {

    private val addToCartHolder = ProductActionHolder().apply {
        // Runs on viewModelScope, so a request still in flight is cancelled when the view model is
        // cleared.
        response = RestfulAPIWrapper(APITag.ElvaToAddProductToCart, viewModelScope, false, RestfulAPIRepository(), true)
    }
    private val addToCartWithPriceHolder = ProductActionStateHolder().apply {
        response = RestfulAPIWrapper(APITag.EGiftingAddProductToCart, viewModelScope, false, RestfulAPIRepository(), true)
    }

    /**
     * These are the wrappers' own observables, so each start of a request is reported here.
     */
    val addToCartResult = addToCartHolder.response.observable
    val addToCartWithPriceResult = addToCartWithPriceHolder.response.observable

    fun addToCart(productId: Int?, quantity: Int, gaParameter: Bundle?) {
        val request = ElvaToAddProductToCartRequest(productId = productId, quantity = quantity, gaParameter = gaParameter)
        addToCartHolder.response.startRequest { addProductToCart(request) }
    }

    /**
     * ProductListListener turns a missing price into zero before calling this, but a null price
     * passed here goes into the request unchanged.
     */
    fun addToCartWithPrice(productId: Int?, quantity: Int, price: BigDecimal?, gaParameter: Bundle?) {
        val request = EGiftingAddProductToCartRequest(productId = productId, quantity = quantity, price = price, gaParameter = gaParameter)
        addToCartWithPriceHolder.response.startRequest { addDigitalProductToCart(request) }
    }
}
