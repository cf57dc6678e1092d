/*
 * Zero-argument function returning the viewModelStore of the PromoFragment held by its owner, read
 * on each call.
 */
package com.pelnotro.loyalty.ui.fragment.promo

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class PromoFragmentViewModelStoreProvider(val owner: PromoFragmentOwner) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.fragment.viewModelStore
    }
}
