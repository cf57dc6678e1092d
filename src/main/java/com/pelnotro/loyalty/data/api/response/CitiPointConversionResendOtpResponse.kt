/*
 * Holds a resend-OTP response whose optional data carries a flow id, a validity flag and a
 * message.
 */
package com.pelnotro.loyalty.data.api.response

class CitiPointConversionResendOtpResponse(
    val Data: APIData?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    data class APIData(
        val ControlFlowId: String?,
        val IsValid: Boolean?,
        val Message: String?
    ) {
        @get:JvmName("controlFlowId") val controlFlowId get() = ControlFlowId
        /**
         * This alias needs no JvmName: its getter compiles to isValid(), which differs from
         * IsValid's getIsValid().
         */
        val isValid get() = IsValid
        @get:JvmName("message") val message get() = Message
    }
}
