package com.pelnotro.loyalty.data.model.js

/**
 * PaymentAmount stays a String and is not parsed. Every field may be null.
 */
class PaymentJSModel(
    val OrderId: String?,
    val PaymentAmount: String?,
    val Currency: String?,
    val Description: String?
)
