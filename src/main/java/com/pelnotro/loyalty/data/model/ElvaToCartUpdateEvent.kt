/*
 * Signals a cart refresh, either of one product or of all products.
 */
package com.pelnotro.loyalty.data.model

sealed class ElvaToCartUpdateEvent {

    data class ProductUpdate(
        val sectionId: String? = null,
        val cartItemId: Int?,
    ) : ElvaToCartUpdateEvent()

    object AllProducts : ElvaToCartUpdateEvent()
}
