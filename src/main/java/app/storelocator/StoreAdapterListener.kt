package app.storelocator

import androidx.fragment.app.FragmentManager

/**
 * Store list navigator of a store list tab: dialogs go to the tab's child fragment manager, and
 * none is given while the tab is not attached.
 */
class StoreAdapterListener(private val fragment: StoreListFragment) : StoreLocatorNavigator {
    override val fragmentManager: FragmentManager?
        get() = if (fragment.isAdded) fragment.childFragmentManager else null
}
