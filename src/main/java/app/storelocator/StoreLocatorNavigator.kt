package app.storelocator

import androidx.fragment.app.FragmentManager

/**
 * Gives the store list rows the fragment manager that shows a store's services dialog.
 */
interface StoreLocatorNavigator {
    /** Null when no dialog can be shown, e.g. after the screen is gone. */
    val fragmentManager: FragmentManager?
}
