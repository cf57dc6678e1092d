/*
 * Plain class holding the mobile number, password and validation code. Its lowercase aliases use
 * JvmName to avoid getter clashes.
 */
package com.pelnotro.loyalty.data.api.request

class ReplaceMobilePhoneRequest(
    val MobileNo: String,
    val Password: String,
    val ValidationCode: String,
) {
    @get:JvmName("mobileNo") val mobileNo get() = MobileNo
    @get:JvmName("password") val password get() = Password
}
