package app.base

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

// Returns the default view model factory of a navigation back stack entry
object BackStackEntryHelper {
    @JvmStatic
    fun createBackStackFactory(
        backStackEntry: NavBackStackEntry,
        viewModelProviderStore: String,
        factoryProperty: String
    ): ViewModelProvider.Factory {
        return backStackEntry.defaultViewModelProviderFactory
    }
}
