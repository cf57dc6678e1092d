/*
 * Drives a digital-product cart: one repository loads the cart and removes items, while a second
 * one, built with isSingleLiveEvent, gives cart updates their own observable. Screens observe the
 * exposed LiveData, pass each loaded response to updateCart to rebuild products and sections, and
 * call retry to repeat the cart load.
 */
package cart

import android.content.Context
import androidx.lifecycle.LiveData
import app.download.FavoriteCache
import androidx.lifecycle.viewModelScope
import app.cart.CartProductMapper
import com.pelnotro.loyalty.data.model.ElvaToCartUpdateEvent
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import repository.cart.RemoveDigitalProductFromCart
import repository.cart.ElvaToCartDigitalProductRepository

class DigitalCartViewModel : CartViewModel() {

    val digitalCartHelper: ElvaToCartDigitalProductRepository = ElvaToCartDigitalProductRepository(viewModelScope)
    /**
     * A separate repository gives updates their own observable, apart from the main cart load.
     * Each reaches its observer once, so a cart returned to does not open the checkout again.
     */
    val digitalUpdateHelper: ElvaToCartDigitalProductRepository = ElvaToCartDigitalProductRepository(viewModelScope, isSingleLiveEvent = true)
    private val cartProductMapper = CartProductMapper(false)

    val digitalCartObservable: LiveData<Resources<ElvaToCartDigitalProductResponse>> = digitalCartHelper.digitalProductCartApi.observable
    val actionObservable: LiveData<Resources<ElvaToProductActionResponse>> = digitalCartHelper.removeProductApi.observable
    val updateObservable: LiveData<Resources<ElvaToCartDigitalProductResponse>> = digitalUpdateHelper.digitalProductCartApi.observable

    override fun removeItem(cartItemId: Int?) {
        // An unknown id leaves product null, so the request carries a null product id and price.
        val product = findProductByCartItemId(cartItemId)
        val prodId = product?.productId
        val price = product?.info?.price
        // The request carries quantity 0 and removeAll true whatever the product's current
        // quantity is.
        val removeRequest = EGiftingRemoveCartItemRequest(
            productId = prodId,
            price = price,
            quantity = 0,
            removeAll = true
        )
        // The outcome arrives on actionObservable, which reads from this same repository.
        digitalCartHelper.removeProductApi.startRequest {
            RemoveDigitalProductFromCart(removeRequest)
        }
    }

    /** Rebuilds the products and sections from a loaded cart, keeping each product's check. */
    fun updateCart(context: Context, response: ElvaToCartDigitalProductResponse?) {
        // Favorites from the response are cached before the lists are rebuilt.
        FavoriteCache.cacheCartFavorites(response)
        val (products, sections) = cartProductMapper.buildCartContents(context, response, mutableProducts.value)
        mutableProducts.value = products
        // Sections and products are both set before the AllProducts event, so observers of that
        // event see the new lists.
        mutableSections.value = sections
        mutableUpdates.value = ElvaToCartUpdateEvent.AllProducts
        updateProceedState()
    }

    override fun retry() {
        // Repeats only the main cart load, not a removal or an update request.
        digitalCartHelper.digitalProductCartApi.retryRequest()
    }
}
