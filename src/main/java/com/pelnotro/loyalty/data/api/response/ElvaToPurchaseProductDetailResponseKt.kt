@file:JvmName("ElvaToPurchaseProductDetailResponseKt")

package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher

/**
 * This is an alias, not a new type, so values are interchangeable with ElvaToRedeemVoucher.
 */
typealias ElvaToPurchaseProductDetailResponse = ElvaToRedeemVoucher
