/*
 * Cart add payload whose fields default to null, except ignorePromotionChecking, which defaults to
 * false, and gaParameter, which must be passed.
 */
package com.pelnotro.loyalty.data.api.request.egifting

import android.os.Bundle
import java.math.BigDecimal

data class EGiftingAddProductToCartRequest(
    val productId: Int? = null,
    val quantity: Int? = null,
    val price: BigDecimal? = null,
    val ignorePromotionChecking: Boolean? = false,

    @Transient var gaParameter: Bundle?
)
