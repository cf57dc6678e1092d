/*
 * Carries an OTP verification outcome (token, card id, error text, plus success, attempt-limit and
 * resend flags) as Parcelable so it can pass between Android components.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so BaseResponse state and the get()
 * aliases are not parcelled.
 */
@Parcelize
class CitiPointConversionVerifyOtpResponse(
    val Data: APIData?
) : BaseResponse(), Parcelable {
    @get:JvmName("data") val data get() = Data

    @Parcelize
    data class APIData(
        val AccessToken: String?,
        val CardId: String?,
        val ErrorMessage: String?,
        val IsSuccess: Boolean?,
        val MaxAttemptExceeded: Boolean?,
        val NeedResend: Boolean?
    ): Parcelable {
        @get:JvmName("accessToken") val accessToken get() = AccessToken
        @get:JvmName("cardId") val cardId get() = CardId
        @get:JvmName("errorMessage") val errorMessage get() = ErrorMessage
        val isSuccess get() = IsSuccess
        @get:JvmName("maxAttemptExceeded") val maxAttemptExceeded get() = MaxAttemptExceeded
        @get:JvmName("needResend") val needResend get() = NeedResend
    }
}
