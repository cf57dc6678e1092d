/*
 * Keeps the store locator's tab titles in step with the selection: each selection or unselection
 * sets the typeface of the tab's title view, found through the fragment.
 */
package storelocator

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import com.pelnotro.loyalty.ui.fragment.store.StoreLocatorFragment

/**
 * Store locator tabs: the selected tab's title is bold, the others normal.
 */
class TabSelectedListener(private val fragment: StoreLocatorFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab may be null, and the safe call skips the change when no title view is found.
        with(fragment) { tab.findTabTextView()?.setTypeface(null, Typeface.BOLD) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        with(fragment) { tab.findTabTextView()?.setTypeface(null, Typeface.NORMAL) }
    }

    /**
     * A reselected tab is already bold, so nothing is changed.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
