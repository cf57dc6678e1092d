/*
 * Chooses whether both coupon controls show or minus hides.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class CashCouponVisibilityState {
    object ShowAll : CashCouponVisibilityState()
    object HideMinus : CashCouponVisibilityState()
}
