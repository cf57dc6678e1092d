package gift

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Shows each new page list of the third tab (favourites) and stops its refresh indicator.
 */
class BeforeListObserver(private val fragment: GiftListFragment) : Observer<PagedList<GiftModel>> {
    override fun onChanged(value: PagedList<GiftModel>) {
        fragment.getGiftListAdapterFav().submitList(value)
        fragment.binding.swipeRefreshFav.isRefreshing = false
        fragment.updateEmptyState(2, value)
    }
}
