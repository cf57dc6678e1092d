/*
 * Three exchange methods, each pairing an integer code from 0 to 2 with a name string equal to its
 * object name.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class PremiumPromotionExchangeMethod(val value: Int, val name: String) {
    object All : PremiumPromotionExchangeMethod(0, "All")
    object StampOnly : PremiumPromotionExchangeMethod(1, "StampOnly")
    object StampWithFee : PremiumPromotionExchangeMethod(2, "StampWithFee")
}
