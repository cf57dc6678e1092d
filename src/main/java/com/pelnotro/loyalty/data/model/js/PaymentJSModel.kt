/*
 * Carries order id, amount, currency and description, all as nullable strings, so the amount stays
 * text.
 */
package com.pelnotro.loyalty.data.model.js

class PaymentJSModel(
    val OrderId: String?,
    val PaymentAmount: String?,
    val Currency: String?,
    val Description: String?
) {
    /**
     * Each alias's default getter name would clash with its capitalised property, so JvmName
     * renames it.
     */
    @get:JvmName("orderId") val orderId get() = OrderId
    @get:JvmName("paymentAmount") val paymentAmount get() = PaymentAmount
    @get:JvmName("currency") val currency get() = Currency
    @get:JvmName("description") val description get() = Description
}
