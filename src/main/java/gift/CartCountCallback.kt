package gift

import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Reloads the list of the selected tab each time the observed counter rises above the last value
 * seen. kind 0 is the gift list; it is the only kind.
 */
class CartCountCallback(
    private val kind: Int,
    private val fragment: GiftListFragment
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        if (kind == 0 && count > fragment.previousTab) {
            fragment.previousTab = count
            when (fragment.selectedTab) {
                0 -> fragment.viewModel.invalidateInitial()
                1 -> fragment.viewModel.invalidateAfter()
                2 -> fragment.viewModel.invalidateBefore()
            }
        }
    }
}
