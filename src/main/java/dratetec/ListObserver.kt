package dratetec

import androidx.lifecycle.Observer
import app.base.BaseFragment
import androidx.paging.PagedList
import app.viewmodel.GiftPagingViewModel
import com.pelnotro.loyalty.data.api.Resources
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
				// No error handler is passed for the favourite request.
				BaseFragment.handleResponse(
					frag,
					resource as Resources,
					frag.getViewModel().favorWrapper,
					null,
					DrateTecListCallbackProvider(),
					26
				)
			}
			else -> {
				val frag = fragment as LuckyDrawMyPrizeFragment
				val paging = resource as PagedList
				frag.prizeAdapter.submitList(paging)
				// Stops the refresh spinner, then re-attaches the listener; the ?. call skips that
				// while no data source exists.
				frag.getBinding().swipeRefresh.isRefreshing = false
				(frag.luckyDrawViewModel.value as GiftPagingViewModel)
					.dataSourceFactory
					.dataSource
					?.callback = LuckyDrawMyPrizeListener(frag)
			}
		}
	}
}
