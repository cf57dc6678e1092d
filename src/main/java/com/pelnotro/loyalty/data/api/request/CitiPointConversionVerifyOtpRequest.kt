/*
 * Bundles the three nullable values sent to verify a point-conversion one-time password.
 */
package com.pelnotro.loyalty.data.api.request

data class CitiPointConversionVerifyOtpRequest(
        val ControlFlowId: String?,
        val ApplicationUuId: String?,
        val OtpValue: String?
) {
    /**
     * These lowercase JVM getters return the capitalized constructor properties unchanged.
     */
    @get:JvmName("controlFlowId") val controlFlowId get() = ControlFlowId
    @get:JvmName("applicationUuId") val applicationUuId get() = ApplicationUuId
    @get:JvmName("otpValue") val otpValue get() = OtpValue
}
