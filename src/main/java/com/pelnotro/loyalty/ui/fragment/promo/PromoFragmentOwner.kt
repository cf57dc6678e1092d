/*
 * Zero-argument function that returns the wrapped PromoFragment itself, typed as Any.
 */
package com.pelnotro.loyalty.ui.fragment.promo

import kotlin.jvm.internal.Lambda

class PromoFragmentOwner(val fragment: PromoFragment) : Lambda<Any>(0),
    () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
