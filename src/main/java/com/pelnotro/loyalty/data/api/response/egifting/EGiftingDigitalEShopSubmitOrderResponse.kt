/*
 * Carries five required strings: payment method, payment reference, payment URL, session ID and
 * API URL.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopSubmitOrderResponse (
    val paymentMethod : String,
    val paymentRef : String,
    val paymentUrl : String,
    val sessionId : String,
    val apiUrl : String
)
