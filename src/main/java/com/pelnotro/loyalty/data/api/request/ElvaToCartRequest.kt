/*
 * A cart request is just a list of items, each with optional identifiers and quantity.
 */
package com.pelnotro.loyalty.data.api.request

class ElvaToCartRequest : ArrayList<ElvaToCartRequest.Item>() {
    data class Item(
        val hqItemCode: Int? = null,
        val productId : Int? =null,
        val quantity: Int? = null
    )
}
