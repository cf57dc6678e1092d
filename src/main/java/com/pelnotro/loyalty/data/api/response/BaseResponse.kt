/*
 * Open base class giving responses a State and a Message, both with defaults, which Java reads as
 * state() and message().
 */
package com.pelnotro.loyalty.data.api.response

open class BaseResponse(
    val State: Int = 0,
    val Message: String = ""
) {
    @get:JvmName("state") val state get() = State
    @get:JvmName("message") val message get() = Message
}
