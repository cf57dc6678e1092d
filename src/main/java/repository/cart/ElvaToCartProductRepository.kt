package repository.cart

import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.request.GetShoppingCartRequest
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Both wrappers share the given scope and never cache a response.
 * With [isSingleLiveEvent], the cart wrapper hands each result to one observer once.
 */
class ElvaToCartProductRepository( client: CoroutineScope, isSingleLiveEvent: Boolean = false) {

    /**
     * 取得商品購物車
     */
    val cartApi = RestfulAPIWrapper<ElvaToShoppingCartResponse>( APITag.ElvaToCart, client, allowCache = false, isSingleLiveEvent = isSingleLiveEvent)

    /**
     * 移除購物車中的商品
     */
    val removeProductApi = RestfulAPIWrapper<ElvaToProductActionResponse>(APITag.ElvaToRemoveProductFromCart, client, allowCache = false)

    /**
     * Results come back through cartApi. The request type is the same one the digital cart uses.
     */
    fun startGetElvaToProductCart(cartItemIds: List<Int>, refresh: Boolean){
        cartApi.startRequest{
            val request = GetShoppingCartRequest(cartItemIds, refresh)
            ElvaToApiManager.getElvaToProductCart(request)
        }
    }

    /**
     * 移除購物車中的商品
     */
    fun startRemoveProductFromCart(request: ElvaToRemoveCartItemRequest){
        // Uses the same APITag as the digital-product removal, but calls the ElvaTo product
        // endpoint.
        removeProductApi.startRequest{
            ElvaToApiManager.removeElvaToProductFromCart(request)
        }
    }
}
