/*
 * Plain class whose only field is the integer OTP type to request.
 */
package com.pelnotro.loyalty.data.api.request

class RequestOTPRequest(

    val otpType: Int,
)
