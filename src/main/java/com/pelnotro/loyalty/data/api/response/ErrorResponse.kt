/*
 * Minimal error body holding only an optional message, null by default.
 */
package com.pelnotro.loyalty.data.api.response

data class ErrorResponse(
    val message: String? = null
)
