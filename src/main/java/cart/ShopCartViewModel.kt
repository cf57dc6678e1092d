/*
 * Drives the shopping cart: one repository loads the cart and sends removals, and a second one,
 * built with isSingleLiveEvent, supplies removeObservable. updateCart turns each loaded response
 * into products and sections through a CartSectionBuilder in CART mode, and retry repeats the cart
 * load.
 */
package cart

import android.content.Context
import androidx.lifecycle.LiveData
import app.download.FavoriteCache
import androidx.lifecycle.viewModelScope
import app.cart.CartSectionBuilder
import app.cart.FulfilmentMode
import com.pelnotro.loyalty.data.model.ElvaToCartUpdateEvent
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import repository.cart.RemoveElvaToProductFromCart
import repository.cart.ElvaToCartProductRepository

class ShopCartViewModel : CartViewModel() {

    val cartHelper: ElvaToCartProductRepository = ElvaToCartProductRepository(viewModelScope)
    /**
     * A second repository keeps removeObservable's cart responses apart from cartObservable.
     * Each reaches its observer once, so a cart returned to does not open the checkout again.
     */
    val removeHelper: ElvaToCartProductRepository = ElvaToCartProductRepository(viewModelScope, isSingleLiveEvent = true)

    val cartObservable: LiveData<Resources<ElvaToShoppingCartResponse>> = cartHelper.cartApi.observable
    val actionObservable: LiveData<Resources<ElvaToProductActionResponse>> = cartHelper.removeProductApi.observable
    val removeObservable: LiveData<Resources<ElvaToShoppingCartResponse>> = removeHelper.cartApi.observable
    private val cartSource = CartSectionBuilder(FulfilmentMode.CART)

    override fun removeItem(cartItemId: Int?) {
        // An unknown id sends a request with a null product id; unlike the digital cart, no price
        // is sent.
        val product = findProductByCartItemId(cartItemId)
        val removeRequest = ElvaToRemoveCartItemRequest(
            productId = product?.productId,
            quantity = 0,
            removeAll = true,
        )
        // The result is published on actionObservable.
        cartHelper.removeProductApi.startRequest {
            RemoveElvaToProductFromCart(removeRequest)
        }
    }

    /** Rebuilds the products and sections from a loaded cart, keeping each product's check. */
    fun updateCart(context: Context, response: ElvaToShoppingCartResponse?) {
        FavoriteCache.cacheShoppingCartFavorites(response)
        val (products, sections) = cartSource.buildSections(response, context, false, mutableProducts.value)
        mutableProducts.value = products
        // Both lists are set before AllProducts is published, and the proceed flag is recomputed
        // last from the new products.
        mutableSections.value = sections
        mutableUpdates.value = ElvaToCartUpdateEvent.AllProducts
        updateProceedState()
    }

    override fun retry() {
        // Only the cart load is repeated, not a removal.
        cartHelper.cartApi.retryRequest()
    }
}
