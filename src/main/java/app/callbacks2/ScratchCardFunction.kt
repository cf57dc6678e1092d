/*
 * Routes a callback by opcode. Opcode 0 passes a conversion-config response through MainActivity's
 * API handler, using the navigation view model's config wrapper and running ResponseAction on
 * success. Any other value feeds a paged prize list into ScratchCardMyPrizeFragment.
 */
package app.callbacks2

import androidx.paging.PagedList
import app.scratchcard.PrizeListCallback
import app.viewmodel.CitiPointConversionConfigViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment

class ScratchCardFunction(
  val opcode: Int,
  val target: Any
) : (Any?) -> Any? {
  @Suppress("NAME_SHADOWING")
  override operator fun invoke(p1: Any?): Any? {
    when (opcode) {
      0 -> {
        target as MainActivity; p1 as Resources<*>
        target.handleAPIResponse(
          p1 as Resources<CitiPointConversionConfigResponse>,
          wrapper = target.navigationViewModel.configApi,
          onSuccess = ResponseAction(0, p1, target)
        )
        return Unit
      }

      else -> {
        target as ScratchCardMyPrizeFragment; p1 as PagedList<GiftModel>
        target.prizeAdapter.submitList(p1)
        // Each new page list ends the pull-to-refresh spinner.
        target.binding.swipeRefresh.isRefreshing = false
        with(target.pagingViewModel.pagingFactory) {
          // The callback is attached only when a data source exists; a null source skips it.
          itemLiveDataSource?.let { it.callback = PrizeListCallback(target) }
        }
        return Unit
      }
    }
  }
}
