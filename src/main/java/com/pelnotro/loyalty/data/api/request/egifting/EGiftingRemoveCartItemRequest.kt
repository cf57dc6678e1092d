/*
 * Cart item removal payload with nullable product id, price and quantity and a required removeAll
 * flag.
 */
package com.pelnotro.loyalty.data.api.request.egifting

import java.math.BigDecimal

data class EGiftingRemoveCartItemRequest(
    val productId: Int?,

    val price: BigDecimal?,
    val quantity: Int?,
    val removeAll: Boolean
)
