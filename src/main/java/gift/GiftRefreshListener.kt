package gift

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Pull-to-refresh of the three gift lists: reloads the list of the selected tab. The list
 * observers stop the indicator when the new list arrives.
 */
class GiftRefreshListener(private val fragment: GiftListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (fragment.selectedTab) {
            0 -> fragment.viewModel.invalidateInitial()
            1 -> fragment.viewModel.invalidateAfter()
            2 -> fragment.viewModel.invalidateBefore()
        }
    }
}
