/*
 * Holds nullable per-category and total cart item counts.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToCartCountResponse(
    val digitalCartItemCount: Int?,
    val elvaToCartItemCount: Int?,
    val totalCartItemCount: Int?
)
