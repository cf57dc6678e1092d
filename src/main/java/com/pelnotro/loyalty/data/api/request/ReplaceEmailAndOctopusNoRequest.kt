/*
 * Plain class, so equality is by identity. The new email, new Octopus number and password are
 * required, while the digit code and device ID default to null.
 */
package com.pelnotro.loyalty.data.api.request

class ReplaceEmailAndOctopusNoRequest(
    val NewEmail: String,
    val NewOctopusNo: String,
    val Password: String,
    val OctopusDigitCode: String? = null,
    val UniqueDeviceId: String? = null,
) {
    @get:JvmName("password") val password get() = Password
    @get:JvmName("octopusDigitCode") val octopusDigitCode get() = OctopusDigitCode
}
