/*
 * Holds a redeem-exchange request. All values are nullable and only PaymentRef defaults to null,
 * so callers must pass every other field.
 */
package com.pelnotro.loyalty.data.api.request

data class RedeemExchangeRequest(
    val DetailId: Int?,
    val ActivityId: Int?,
    val RedeemOption: String?,
    val Storeid: Int?,
    val ExchangePeriodStart: String?,
    val ExchangePeriodEnd: String?,
    val ExchangeQuantity: Int?,
    val PaymentMethod: String?,
    val IsReserve: Boolean?,
    val NeedPayment: Boolean?,
    val OrderTotal: Double?,
    val PaymentRef: String? = null,
) {
    /**
     * JvmName is needed because a property named detailId would also compile to getDetailId(),
     * clashing with DetailId's getter.
     */
    @get:JvmName("detailId") val detailId get() = DetailId
    @get:JvmName("activityId") val activityId get() = ActivityId
    @get:JvmName("paymentMethod") val paymentMethod get() = PaymentMethod
    /**
     * No JvmName is needed here, because a property starting with "is" keeps isReserve() as its
     * getter.
     */
    val isReserve get() = IsReserve
    @get:JvmName("needPayment") val needPayment get() = NeedPayment
    @get:JvmName("paymentRef") val paymentRef get() = PaymentRef
}
