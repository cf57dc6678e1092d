/*
 * Requests a discount calculation for digital products by passing the request straight to
 * ElvaToApiManager.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.CalculateDiscountRequest

internal suspend fun CalculateDigitalProductDiscount(request: CalculateDiscountRequest) =
    ElvaToApiManager.calculateDigitalProductDiscount(request)
