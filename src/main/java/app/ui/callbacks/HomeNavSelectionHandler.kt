/*
 * Handles a value by kind for the home screen or a point-record detail screen. For kind 0, each
 * back stack change can mark the home screen stale, and the refresh waits until home is the
 * current destination again. The other kind passes a detail response to the fragment's response
 * handler with a retry action.
 */
package app.ui.callbacks

import androidx.navigation.NavBackStackEntry
import app.base.BaseFragment
import app.callbacks.PointRecordDetailRetryAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PointRecordDetailResponse
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRecordDetailFragment

class HomeNavSelectionHandler(
    private val target: BaseFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                val item = p as NavBackStackEntry
                // Reaching either container marks home as stale and invalidates all three gift
                // list loads.
                if (item.destination.id == R.id.nav_dratetec_container || item.destination.id == R.id.nav_gift_container) {
                    fragment.initialized = true
                    val giftListViewModel = fragment.giftListViewModel
                    giftListViewModel.invalidateInitial()
                    giftListViewModel.invalidateAfter()
                    giftListViewModel.invalidateBefore()
                }

                // Nothing is stale, so no refresh is needed.
                if (!fragment.initialized) {
                    return
                }

                // Example: the user opens the gift container, so initialized becomes true but
                // nothing refreshes. Back on frag_home, the next entry triggers refresh() and
                // clears the flag. If mainActivity is null, the flag stays set for a later entry.
                if (fragment.mainActivity?.isCurrentDestination(R.id.frag_home) == true) {
                    fragment.homeViewModel.refresh()
                    fragment.initialized = false
                }
            }
            else -> {
                val fragment = target as PointRecordDetailFragment
                val it = p as Resources<*>
                @Suppress("UNCHECKED_CAST")
                fragment.handleResponse(it as Resources<PointRecordDetailResponse>, fragment.getPointRecordDetailViewModel().pointRecordDetailRequest, null, PointRecordDetailRetryAction(fragment, 1))
            }
        }
    }
}
