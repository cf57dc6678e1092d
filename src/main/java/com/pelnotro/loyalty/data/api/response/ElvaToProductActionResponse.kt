/*
 * Reply to a product action with a nested Product and three cart counts, all nullable.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToProductActionResponse(
    val digitalCartItemCount: Int?,
    val product: Product?,
    val elvaToCartItemCount: Int?,
    val totalCartItemCount: Int?,
) {
    /**
     * Holds the product and cart-item ids with updatedProductCount.
     */
    data class Product(
        val id: Int?,
        val cartItemId: Int?,
        val updatedProductCount: Int?,
    )
}
