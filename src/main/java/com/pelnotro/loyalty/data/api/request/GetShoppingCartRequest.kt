/*
 * Requests the shopping cart for a nullable list of item ids.
 */
package com.pelnotro.loyalty.data.api.request

data class GetShoppingCartRequest(
    val itemIds : List<Int>?,
    val clearPromoCoupon: Boolean //是否要清空优惠价
)
