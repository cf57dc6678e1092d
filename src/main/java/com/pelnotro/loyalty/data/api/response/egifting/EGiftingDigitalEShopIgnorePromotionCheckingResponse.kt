/*
 * Promotion-check reply with a message, flag, product id and quantity, none nullable.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopIgnorePromotionCheckingResponse(
    val message: String,
    val isPromotionChecking: Boolean,
    val productId: Int,
    val quantity: Int
)
