/*
 * Names the sales campaign whose promotion details are requested.
 */
package com.pelnotro.loyalty.data.api.request

class PromotionDetailRequest(
        val SalesCampaignId: Int
)
