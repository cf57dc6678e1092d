/*
 * Carries a nullable cart item count and item id list, both defaulting to null.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToAddProductToCartResponse(
        val cartItemCount: Int? = null,
        val cartItemId: List<Int>? = null
)
