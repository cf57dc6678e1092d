/*
 * Describes a redemption to be checked: the item, activity, store, exchange window, quantity,
 * payment, reservation and order total, and any of them may be null.
 */
package com.pelnotro.loyalty.data.api.request

data class RedeemCheckingRequest(
    val DetailId: Int?,
    val ActivityId: Int?,
    val RedeemOption: String?,
    val Storeid: Int?,
    val ExchangePeriodStart:String?,
    val ExchangePeriodEnd: String?,
    val ExchangeQuantity: Int?,
    val PaymentMethod :String?,
    val IsReserve: Boolean?,
    val NeedPayment: Boolean?,
    val OrderTotal: Double?
) {
    /**
     * The JvmName getters give Java callers lowercase names such as detailId(). The Kotlin name
     * isReserve already yields isReserve().
     */
    @get:JvmName("detailId") val detailId get() = DetailId
    @get:JvmName("activityId") val activityId get() = ActivityId
    @get:JvmName("paymentMethod") val paymentMethod get() = PaymentMethod
    val isReserve get() = IsReserve
    @get:JvmName("needPayment") val needPayment get() = NeedPayment
}
