/*
 * Holds an error body whose Message Java reads as message(), plus untyped errors that default to
 * null.
 */
package com.pelnotro.loyalty.data.api.response

data class BaseErrorResponse (
    val Message: String,
    val errors: Any? = null
) {
    @get:JvmName("message") val message get() = Message
}
