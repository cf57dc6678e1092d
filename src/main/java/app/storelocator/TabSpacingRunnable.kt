/*
 * Sets the horizontal margins of every tab in a TabLayout. It reads the tab views from the
 * layout's first child, giving the outer tabs a 15dp edge margin and a 9dp gap between tabs.
 */
package app.storelocator

import android.view.ViewGroup
import app.ui.helpers.intDpToPx
import com.pelnotro.loyalty.ui.fragment.store.StoreLocatorFragment
import com.google.android.material.tabs.TabLayout

class TabSpacingRunnable(
    private val tabLayout: TabLayout, private val fragment: StoreLocatorFragment
) : Runnable{
    override fun run() {
        // The cast assumes the first child is the ViewGroup that holds the tab views.
        val mTabStrip = tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until mTabStrip.childCount) {
            val tabView = mTabStrip.getChildAt(i)
            //setting margins
            val params = tabView.layoutParams as ViewGroup.MarginLayoutParams
            val spacing = fragment.requireContext().intDpToPx(9).toInt()
            val edgeSpacing = fragment.requireContext().intDpToPx(15).toInt()

            // With a single tab, only this branch runs, so that tab gets no right edge margin.
            if (i == 0) {
                params.setMargins(edgeSpacing, 0, 0, 0)
            } else if (i == mTabStrip.childCount - 1) {
                params.setMargins(spacing, 0, edgeSpacing, 0)
            } else {
                params.setMargins(spacing, 0, 0, 0)
            }
            // Reassigning layoutParams makes the view request a new layout with the new margins.
            tabView.layoutParams = params
        }
    }
}
