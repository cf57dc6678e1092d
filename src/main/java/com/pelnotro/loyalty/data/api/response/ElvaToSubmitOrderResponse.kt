/*
 * Carries an order submission's payment reference and payment URL; either may be null.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToSubmitOrderResponse(
    val paymentRef: String? = null,
    val paymentUrl: String? = null
)
