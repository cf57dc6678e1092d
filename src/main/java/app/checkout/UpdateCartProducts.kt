/*
 * Updates cart items by passing the request directly to ElvaToApiManager.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.ElvaToUpdateCartItemRequest

internal suspend fun UpdateCartProducts(request: ElvaToUpdateCartItemRequest) = ElvaToApiManager.updateElvaToProducts(request)
