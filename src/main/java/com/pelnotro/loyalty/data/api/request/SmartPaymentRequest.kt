/*
 * Holds the nullable currency, payment method, payment token and order id for a payment call.
 */
package com.pelnotro.loyalty.data.api.request

data class SmartPaymentRequest(
    val Currency: String?,
    val PaymentMethod: String?,
    val PaymentToken: String?,
    val OrderId: String?
) {
    /**
     * JvmName keeps this alias and Currency from both compiling to getCurrency().
     */
    @get:JvmName("currency") val currency get() = Currency
    @get:JvmName("paymentMethod") val paymentMethod get() = PaymentMethod
    @get:JvmName("orderId") val orderId get() = OrderId
}
