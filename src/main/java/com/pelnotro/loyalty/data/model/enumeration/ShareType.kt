/*
 * Wraps an integer share type, and data-class equality makes any ShareType with the same integer
 * equal a companion preset.
 */
package com.pelnotro.loyalty.data.model.enumeration

data class ShareType(val type: Int) {
    companion object {
        val STAMP = ShareType(2)
        val GIFT = ShareType(4)
        val SHOP_EASY = ShareType(8)
        val POINT = ShareType(5)
    }
}
