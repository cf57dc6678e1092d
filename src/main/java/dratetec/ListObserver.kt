/*
 * Routes a LiveData emission by kind. For the stamp list it hands a favourite response to
 * handleResponse; for the lucky draw prize list it shows a new paged list and stops the refresh
 * indicator.
 */
package dratetec

import androidx.lifecycle.Observer
import app.base.BaseFragment
import androidx.paging.PagedList
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawMyPrizeFragment
import app.luckydraw.LuckyDrawMyPrizeListener

/**
 * Kind 0 expects an DrateTecListFragment; any other kind expects a LuckyDrawMyPrizeFragment.
 */
class ListObserver(
	private val fragment: BaseFragment,
	private val kind: Int
) : Observer<Any> {

	// kind picks which fragment this observer was created for
	override fun onChanged(resource: Any) {
		when (kind) {
			0 -> {
				val frag = fragment as DrateTecListFragment
				@Suppress("UNCHECKED_CAST")
				frag.handleResponse(
					resource as Resources<BaseResponse>,
					frag.viewModel.favorWrapper
				)
			}
			else -> {
				val frag = fragment as LuckyDrawMyPrizeFragment
				@Suppress("UNCHECKED_CAST")
				val paging = resource as PagedList<GiftModel>
				// The list is submitted before the spinner is cleared and the listener is
				// attached.
				frag.prizeAdapter.submitList(paging)
				frag.binding.swipeRefresh.isRefreshing = false
				// The callback is set again on each emission, so whichever data source is current
				// at that point gets it; a null source is skipped by the safe call.
				frag.luckyDrawViewModel
					.pagingFactory
					.itemLiveDataSource
					?.callback = LuckyDrawMyPrizeListener(frag)
			}
		}
	}
}
