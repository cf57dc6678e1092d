/*
 * Holds the cart item count returned after adding a product; null when absent.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopAddProductToCartResponse(
    val cartItemCount: Int? = null,
)
