package repository.cart

import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.GetShoppingCartRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Both wrappers share the given scope and never cache a response.
 * With [isSingleLiveEvent], the cart wrapper hands each result to one observer once.
 */
class ElvaToCartDigitalProductRepository(client: CoroutineScope, isSingleLiveEvent: Boolean = false) {

    /**
     * 取得電子禮品商品購物車
     */
    val digitalProductCartApi = RestfulAPIWrapper<ElvaToCartDigitalProductResponse>(APITag.EGiftingCart, client, allowCache = false, isSingleLiveEvent = isSingleLiveEvent)
    /**
     * 移除購物車中的商品
     */
    val removeProductApi = RestfulAPIWrapper<ElvaToProductActionResponse>(APITag.ElvaToRemoveProductFromCart, client, allowCache = false)

    /**
     * Results come back through digitalProductCartApi, not as a return value. cartItemIds and
     * refresh go into the request as given.
     */
    fun startGetDigitalProductCart(cartItemIds: List<Int>, refresh: Boolean){
        digitalProductCartApi.startRequest{
            val request = GetShoppingCartRequest(cartItemIds, refresh)
            ElvaToApiManager.getDigitalProductCart(request)
        }
    }

    /**
     * 移除購物車中的商品
     */
    fun startRemoveProductFromCart(request: EGiftingRemoveCartItemRequest){
        // Uses the same APITag as ElvaToCartProductRepository's removal, but calls the
        // digital-product endpoint.
        removeProductApi.startRequest{
            ElvaToApiManager.removeDigitalProductToCart(request)
        }
    }
}
