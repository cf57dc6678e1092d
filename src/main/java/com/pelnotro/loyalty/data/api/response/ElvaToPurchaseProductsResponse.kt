/*
 * Splits vouchers into expired and awaiting-pick-up lists; both are required, nullable arguments.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher

data class ElvaToPurchaseProductsResponse(
    val expiredProducts: List<ElvaToRedeemVoucher>?,
    val productsToBePickedUp: List<ElvaToRedeemVoucher>?,
)
