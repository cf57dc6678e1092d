/*
 * Sends the given discount code to ElvaToApiManager so it is applied.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager

internal suspend fun ApplyDiscountCode(discountCode: String) = ElvaToApiManager.applyDiscountCode(discountCode)
