/*
 * Has the same four question fields as the delete request, but no OTP code.
 */
package com.pelnotro.loyalty.data.api.request

class AccountDeletionSubmitFeedbackRequest(
    val question1Choices: String,
    val question1Answer: String,
    val question2Answer: String,
    val question3Answer: String
)
