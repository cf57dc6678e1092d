/*
 * For each PointCouponState, schedules a placeholder update on the no-data container and replaces
 * the reward adapter's list with the state's coupons.
 */
package app.point

import app.viewmodel.PointCouponState
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import kotlinx.coroutines.flow.FlowCollector

class ObserveLiveDataCollector(
    private val fragment: PointInfoFragment
) : FlowCollector<PointCouponState> {

    override suspend fun emit(value: PointCouponState) {
        val noData = value.isLoading
        // The state's isLoading flag picks the placeholder layout, and post runs the placement
        // later on the UI thread.
        fragment.binding.noDataContainer.post(NoDataViewPlacementRunnable(fragment, noData))
        fragment.rewardAdapter.setList(value.coupon)
    }
}
