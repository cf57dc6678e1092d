/*
 * Holds one add-to-cart request; @Transient keeps the Bundle out of serialization.
 */
package com.pelnotro.loyalty.data.api.request

import android.os.Bundle

data class ElvaToAddProductToCartRequest(
    val productId: Int? = null,
    val quantity: Int? = null,
    val ignorePromotionQuota:Boolean? = false,
    @Transient var gaParameter: Bundle?,
)
