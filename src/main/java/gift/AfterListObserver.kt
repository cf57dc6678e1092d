package gift

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Shows each new page list of the second tab (by expiry date) and stops its refresh indicator.
 */
class AfterListObserver(private val fragment: GiftListFragment) : Observer<PagedList<GiftModel>> {
    override fun onChanged(value: PagedList<GiftModel>) {
        fragment.getGiftListAdapterExpiry().submitList(value)
        fragment.binding.swipeRefreshExpiry.isRefreshing = false
        fragment.updateEmptyState(1, value)
    }
}
