/*
 * Response carrying a single required integer, the cart item count.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopRemoveProductFromCartResponse(
    val cartItemCount: Int
)
