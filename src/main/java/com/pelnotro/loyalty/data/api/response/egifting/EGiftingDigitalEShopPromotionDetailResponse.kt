/*
 * Promotion details: the type, an integer minimum and maximum price, and daily and full-period
 * quota-full flags.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopPromotionDetailResponse(
    val promotionType: String,
    val minPrice: Int,
    val maxPrice: Int,
    val isDailyQuotaFull: Boolean,
    val isFullPeriodQuotaFull: Boolean
)
