/*
 * Wraps the product ids in a CalculateDiscountRequest and asks ElvaToApiManager to calculate the
 * product discount.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.CalculateDiscountRequest

internal suspend fun CalculateProductDiscount(productIds: List<Int>) =
    ElvaToApiManager.calculateElvaToProductDiscount(
        CalculateDiscountRequest(
            productIds
        )
    )
