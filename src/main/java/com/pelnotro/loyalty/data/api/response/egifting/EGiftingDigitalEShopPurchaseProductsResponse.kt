/*
 * Response body that splits ElvaToRedeemCode entries into separate available and used lists.
 */
package com.pelnotro.loyalty.data.api.response.egifting

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode

data class EGiftingDigitalEShopPurchaseProductsResponse(
    val availableProducts: List<ElvaToRedeemCode>,
    val usedProducts: List<ElvaToRedeemCode>
)
