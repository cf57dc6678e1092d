/*
 * Keeps the selected tab's label bold and the others normal. Selecting a tab bolds it and then
 * runs the callback, unselecting resets it to normal, and reselecting does nothing.
 */
package app.ui.helpers

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(
    private val tabLayout: TabLayout,
    private val onTabSelectedCallback: (TabLayout.Tab) -> Unit
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        tabLayout.getTabTextView(tab).setTypeface(null, Typeface.BOLD)
        // Runs after the restyle, so the callback sees the bold label.
        onTabSelectedCallback(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tabLayout.getTabTextView(tab).setTypeface(null, Typeface.NORMAL)
    }
}
