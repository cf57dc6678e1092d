package ui.promo

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.pelnotro.loyalty.data.api.model.PromotionModel
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment

/**
 * Shows each new page list of promotions (kind 0, the only kind) and stops the refresh indicator.
 */
class PromotionListObserver(
    private val fragment: PromoFragment,
    private val kind: Int
) : Observer<PagedList<PromotionModel>> {
    override fun onChanged(value: PagedList<PromotionModel>) {
        if (kind == 0) {
            fragment.promoAdapter.submitList(value)
            fragment.binding.refreshLayout.isRefreshing = false
        }
    }
}
