package cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.cart.CartSectionBuilder
import app.cart.FulfilmentMode
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import repository.cart.RemoveElvaToProductFromCart
import repository.cart.ElvaToCartProductRepository

class ShopCartViewModel : CartViewModel() {

    private val cartHelper: ElvaToCartProductRepository = ElvaToCartProductRepository(viewModelScope)
    /**
     * A second repository keeps removeObservable's cart responses apart from cartObservable.
     */
    private val removeHelper: ElvaToCartProductRepository = ElvaToCartProductRepository(viewModelScope)

    val cartObservable: LiveData<Resources<ElvaToShoppingCartResponse>> = cartHelper.cartApi.observable
    val actionObservable: LiveData<Resources<ElvaToProductActionResponse>> = cartHelper.removeProductApi.observable
    val removeObservable: LiveData<Resources<ElvaToShoppingCartResponse>> = removeHelper.cartApi.observable
    private val cartSource = CartSectionBuilder(FulfilmentMode.CART)

    override fun removeItem(cartItemId: Int?) {
        // If no product matches, the request carries a null id.
        val product = findProductByCartItemId(cartItemId)
        val removeRequest = ElvaToRemoveCartItemRequest(
            cartItemId = product?.productId,
            forcePointsPayment = 0,
            clearEntireCart = true,
        )
        cartHelper.removeProductApi.startRequest(
            request = RemoveElvaToProductFromCart(removeRequest)
        )
    }

    override fun retry() {
        // Retries only the cart load; removals are not retried here.
        cartHelper.cartApi.retryRequest()
    }
}
