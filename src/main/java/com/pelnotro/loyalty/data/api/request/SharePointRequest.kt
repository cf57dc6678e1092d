/*
 * Gson writes each field under its @SerializedName key, so the Kotlin names differ from the
 * capitalized wire names.
 */
package com.pelnotro.loyalty.data.api.request

import com.google.gson.annotations.SerializedName

data class SharePointRequest(
    @SerializedName("ReceiverPhoneNo") val receiverPhoneNo: String?,
    @SerializedName("OTPNo") val otpNo: String?,
    @SerializedName("PointsToShare") val pointsToShare: Int?,
    @SerializedName("ShareToNonMember") val shareToNonMember: Boolean
)
