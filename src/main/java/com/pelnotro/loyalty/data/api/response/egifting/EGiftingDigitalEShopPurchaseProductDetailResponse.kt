/*
 * Makes the purchase detail response the same type as ElvaToRedeemCode, sharing its shape.
 */
package com.pelnotro.loyalty.data.api.response.egifting

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode

typealias EGiftingDigitalEShopPurchaseProductDetailResponse = ElvaToRedeemCode
