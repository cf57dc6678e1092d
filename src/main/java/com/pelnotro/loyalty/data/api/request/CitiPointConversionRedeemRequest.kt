/*
 * Redeem request with token, card, amounts, points and identifiers, every field nullable.
 */
package com.pelnotro.loyalty.data.api.request

data class CitiPointConversionRedeemRequest(
    val AccessToken: String?,
    val CardId: String?,
    val TransactionAmount: Int?,
    val PointsToRedeem: Long?,
    val ApplicationUuId: String?,
    val ExtraCouponAmount: Int?,
    val LastFourDigitsCardNumber: String?
) {
    /**
     * Only the String fields get lowercase aliases; TransactionAmount, PointsToRedeem and
     * ExtraCouponAmount have none.
     */
    @get:JvmName("accessToken") val accessToken get() = AccessToken
    @get:JvmName("cardId") val cardId get() = CardId
    @get:JvmName("applicationUuId") val applicationUuId get() = ApplicationUuId
    @get:JvmName("lastFourDigitsCardNumber") val lastFourDigitsCardNumber get() = LastFourDigitsCardNumber
}
