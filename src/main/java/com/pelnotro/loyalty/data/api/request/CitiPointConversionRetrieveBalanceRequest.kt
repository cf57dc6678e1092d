/*
 * Balance request carrying a nullable access token and card id with lowercase aliases.
 */
package com.pelnotro.loyalty.data.api.request

data class CitiPointConversionRetrieveBalanceRequest(
    val AccessToken: String?,
    val CardId: String?
) {
    @get:JvmName("accessToken") val accessToken get() = AccessToken
    @get:JvmName("cardId") val cardId get() = CardId
}
