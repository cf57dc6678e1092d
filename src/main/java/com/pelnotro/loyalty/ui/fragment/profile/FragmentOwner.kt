/*
 * Zero-argument function that returns the wrapped VIPQRCodeFragment itself, typed as Any.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import kotlin.jvm.internal.Lambda

class FragmentOwner(val fragment: VIPQRCodeFragment) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return fragment
    }
}
