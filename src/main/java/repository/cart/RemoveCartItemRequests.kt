package repository.cart

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest

/**
 * Removes shop-cart items; passes the request straight through to the API manager.
 */
internal suspend fun RemoveElvaToProductFromCart(request: ElvaToRemoveCartItemRequest) =
    ElvaToApiManager.removeElvaToProductFromCart(request)

/**
 * Removes digital-product cart items; passes the request straight through to the API manager.
 */
internal suspend fun RemoveDigitalProductFromCart(request: EGiftingRemoveCartItemRequest) =
    ElvaToApiManager.removeDigitalProductToCart(request)
