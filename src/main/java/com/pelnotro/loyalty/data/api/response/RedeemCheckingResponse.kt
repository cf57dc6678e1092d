/*
 * Wraps the result of a redeem check: Data says whether payment is needed and carries a payment
 * reference and URL. Lowercase getters expose these fields to Java.
 */
package com.pelnotro.loyalty.data.api.response

data class RedeemCheckingResponse (
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data

    /**
     * Only PaymentRef has a default value, so a constructor call may leave it out and get null.
     */
    data class APIData(
        val NeedPayment: Boolean?,
        val PaymentRef: String? = null,
        val PaymentUrl: String?,
    ) {
        @get:JvmName("needPayment") val needPayment get() = NeedPayment
        @get:JvmName("paymentRef") val paymentRef get() = PaymentRef
        @get:JvmName("paymentUrl") val paymentUrl get() = PaymentUrl
    }
}
