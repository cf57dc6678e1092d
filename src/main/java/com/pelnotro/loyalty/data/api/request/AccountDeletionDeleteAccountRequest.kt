/*
 * Carries an OTP code, question one's choices, and answers to three questions for account
 * deletion.
 */
package com.pelnotro.loyalty.data.api.request

data class AccountDeletionDeleteAccountRequest(
    val otpCode: String,
    val question1Choices: String,
    val question1Answer: String,
    val question2Answer: String,
    val question3Answer: String
)
