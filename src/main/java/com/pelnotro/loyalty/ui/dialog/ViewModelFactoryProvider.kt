/*
 * Yields the supplied ViewModel factory when a producer is given, otherwise the back stack entry's
 * default factory, resolving the entry only in that case.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ViewModelFactoryProvider(private val factoryProducer: (() -> ViewModelProvider.Factory)?,
                               private val navBackStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelProvider.Factory {
    override fun invoke() = factoryProducer?.invoke() ?: navBackStackEntry.value.defaultViewModelProviderFactory
}
