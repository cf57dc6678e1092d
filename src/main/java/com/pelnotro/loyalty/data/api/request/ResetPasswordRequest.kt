/*
 * Plain class for a password reset, where all four string fields are required and non-null.
 */
package com.pelnotro.loyalty.data.api.request

class ResetPasswordRequest(
    val EmailPhoneNo: String,
    val Code: String,
    val NewPassword: String,
    val UniqueDeviceId: String,
) {
    @get:JvmName("code") val code get() = Code
}
