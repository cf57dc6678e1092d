/*
 * Holds six nullable background strings, so each may be absent and readers must handle null.
 */
package com.pelnotro.loyalty.data.api.response.festiveEgifting

data class GetHomeFestiveUIResponse(
    val homeBackground: String?,
    val latestPromotionBackground: String?,
    val myeStampCardBackground: String?,
    val myeCouponBackground: String?,
    val elvaToEventBackground: String?,
    val floatingEventBackground: String?,
)
