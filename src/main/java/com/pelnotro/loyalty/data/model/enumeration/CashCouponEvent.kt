/*
 * Signals a minus or plus step on a cash coupon.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class CashCouponEvent {
    object Minus : CashCouponEvent()
    object Plus : CashCouponEvent()
}
