/*
 * Carries only a nullable cart item count, null unless supplied.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToRemoveProductFromCartResponse(
        val cartItemCount: Int? = null
)
