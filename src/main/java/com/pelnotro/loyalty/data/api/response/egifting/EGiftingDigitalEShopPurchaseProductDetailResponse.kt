package com.pelnotro.loyalty.data.api.response.egifting

/**
 * This is only an alias, so any change to the aliased type applies here too.
 */
typealias EGiftingDigitalEShopPurchaseProductDetailResponse = EGiftingDigitalEShopAmountPromotionDetailsResponse
