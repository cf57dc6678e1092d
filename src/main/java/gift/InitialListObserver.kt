package gift

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Shows each new page list of the first tab (all gifts) and stops its refresh indicator.
 */
class InitialListObserver(private val fragment: GiftListFragment) : Observer<PagedList<GiftModel>> {
    override fun onChanged(value: PagedList<GiftModel>) {
        fragment.getGiftListAdapter().submitList(value)
        fragment.binding.swipeRefresh.isRefreshing = false
        fragment.updateEmptyState(0, value)
    }
}
