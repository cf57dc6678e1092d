/*
 * Holds a mobile number and an isRedeliver flag for an account-deletion OTP request.
 */
package com.pelnotro.loyalty.data.api.request

class AccountDeletionOTPRequest(
    val mobileNo: String,
    val isRedeliver: Boolean
)
