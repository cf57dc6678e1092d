/*
 * Holds a member token, where Gson reads the UID and TokenValue JSON keys into uid and tokenValue.
 */
package com.pelnotro.loyalty.data.api.model

import com.google.gson.annotations.SerializedName

data class MemberTokenModel(
    @SerializedName("UID")
    val uid: Int,
    @SerializedName("TokenValue")
    val tokenValue: String?,
    val Language: Int
) {
    @get:JvmName("language") val language get() = Language
}
