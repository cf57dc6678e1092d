package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class CitiPointConversionVerifyOtpResponse(
    val Data: APIData?
) : BaseResponse(), Parcelable {

    @Parcelize
    data class APIData(
        val AccessToken: String?,
        val CardId: String?,
        val ErrorMessage: String?,
        val IsSuccess: Boolean?,
        val MaxAttemptExceeded: Boolean?,
        val NeedResend: Boolean?
    ): Parcelable
}
