package com.pelnotro.loyalty.data.api.response

/**
 * Error body of a rejected shop order submission (HTTP 400). The flags tell the checkout screen
 * to drop the applied discount code or to go back to the previous page.
 */
data class SubmitOrderErrorResponse(
    val message: String? = null,
    val clearDiscountCode: Boolean? = null,
    val returnToLastPage: Boolean? = null
)
