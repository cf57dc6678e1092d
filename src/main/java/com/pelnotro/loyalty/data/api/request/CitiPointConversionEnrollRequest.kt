/*
 * Enrollment request with a card's last four digits and a mobile number, both nullable.
 */
package com.pelnotro.loyalty.data.api.request

data class CitiPointConversionEnrollRequest(
    val LastFourDigitsCardNumber: String?,
    val mobileNumber: String?
) {
    /**
     * Renamed so the alias getter does not clash with getLastFourDigitsCardNumber.
     */
    @get:JvmName("lastFourDigitsCardNumber") val lastFourDigitsCardNumber get() = LastFourDigitsCardNumber
}
