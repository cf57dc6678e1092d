/*
 * Pairs a store locator event with a weakly held, still collectable fragment.
 */
package com.pelnotro.loyalty.ui.fragment.store

import java.lang.ref.WeakReference

class PendingLocationRequest(fragment: StoreLocatorFragment, val event: StoreLocatorFragment.StoreLocatorEvent) {
    val fragmentRef = WeakReference(fragment)
}
