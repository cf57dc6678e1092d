/*
 * Returns a lazily resolved back stack entry's ViewModelStore, so ViewModels share that entry's
 * lifetime.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ViewModelStoreProvider(private val navBackStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke() = navBackStackEntry.value.viewModelStore
}
