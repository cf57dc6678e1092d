/*
 * Matches the selected tab's text against the fragment's three tab titles, shows that page's
 * layout, hides the other two and records the index in selectedTab. Because selectedTab is
 * compared before it is assigned, the view model invalidates a list only when the index changes,
 * so reselecting the current tab keeps its data.
 */
package app.gift

import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment
import com.google.android.material.tabs.TabLayout

/**
 * Tab selection handler of GiftListFragment: shows the page of the selected tab, reloads its
 * list when the tab changed and refreshes the empty state.
 */
internal class GiftTabSelectedHandler(
    private val fragment: GiftListFragment,
) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        val binding = fragment.binding
        val tabText = tab.text
        val titles = fragment.tabTitles
        // Text matching none of the titles changes nothing here, and the empty-state update then
        // uses the previous selectedTab.
        when (tabText) {
            titles[0] -> {
                binding.layoutAll.showIfNotVisible()
                binding.layoutExpiryDate.setGone()
                binding.layoutMyFav.setGone()
                if (fragment.selectedTab != 0) {
                    fragment.viewModel.invalidateInitial()
                }
                fragment.selectedTab = 0
            }
            titles[1] -> {
                binding.layoutAll.setGone()
                binding.layoutExpiryDate.showIfNotVisible()
                binding.layoutMyFav.setGone()
                if (fragment.selectedTab != 1) {
                    fragment.viewModel.invalidateAfter()
                }
                fragment.selectedTab = 1
            }
            titles[2] -> {
                binding.layoutAll.setGone()
                binding.layoutExpiryDate.setGone()
                binding.layoutMyFav.showIfNotVisible()
                if (fragment.selectedTab != 2) {
                    fragment.viewModel.invalidateBefore()
                }
                fragment.selectedTab = 2
            }
        }
        fragment.updateEmptyState(
            fragment.selectedTab,
            when (fragment.selectedTab) {
                // Index 1 maps to afterPagedList, 2 to beforePagedList, and any other value,
                // including 0, to initialPagedList.
                1 -> fragment.viewModel.afterPagedList.value
                2 -> fragment.viewModel.beforePagedList.value
                else -> fragment.viewModel.initialPagedList.value
            },
        )
    }
}
