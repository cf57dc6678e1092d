/*
 * Resend-OTP request with application id, card digits and mobile number, all nullable.
 */
package com.pelnotro.loyalty.data.api.request

class CitiPointConversionResendOTPRequest(
    val ApplicationUuId: String?,
    val LastFourDigitsCardNumber: String?,
    val MobileNumber: String?
) {
    /**
     * Each alias is given a JvmName so its getter does not compile to the capitalized property's
     * getter.
     */
    @get:JvmName("applicationUuId") val applicationUuId get() = ApplicationUuId
    @get:JvmName("lastFourDigitsCardNumber") val lastFourDigitsCardNumber get() = LastFourDigitsCardNumber
    @get:JvmName("mobileNumber") val mobileNumber get() = MobileNumber
}
