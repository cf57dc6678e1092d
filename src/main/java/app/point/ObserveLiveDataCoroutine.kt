/*
 * Suspends while collecting sortItems and skips null states; each state posts a placeholder update
 * and replaces the reward adapter's list, as ObserveLiveDataCollector does.
 */
package app.point

import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import kotlinx.coroutines.flow.mapNotNull

suspend fun PointInfoFragment.observeLiveData() {
    viewModel.sortItems
        .mapNotNull { it }
        .collect { state ->
            binding.noDataContainer.post(NoDataViewPlacementRunnable(this, state.isLoading))
            rewardAdapter.setList(state.coupon)
        }
}
