/*
 * Zero-argument function returning the viewModelStore of the owner's fragment, read again on each
 * call.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(val owner: FragmentOwner) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.fragment.viewModelStore
    }
}
