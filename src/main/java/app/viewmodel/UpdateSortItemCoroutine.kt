/*
 * Puts the given items into the view model's sort list exactly as passed, with loading cleared;
 * unlike refreshSortItems, it applies no sort.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.response.PointReward

class UpdateSortItemCoroutine(
    private val viewModel: PointInfoViewModel,
    private val items: List<PointReward>
) {
    fun execute() {
        viewModel.mutableSortItems.value = PointCouponState(coupon = items, isLoading = false)
    }
}
