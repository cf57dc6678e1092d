package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.GiftListResponse
import com.pelnotro.loyalty.data.api.response.PointRewardListResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.pelnotro.loyalty.data.api.response.PointReward
import com.pelnotro.loyalty.data.model.point.PointRewardSortOption

class PointInfoViewModel : BaseViewModel() {

    /** The member's rewards bought with points, as point gifts. */
    val pointMyRewardListWrapper = APIWrapper<GiftListResponse>(null, viewModelScope, false)

    /** Favourite changes made on the member's rewards. */
    val favorFetch = APIWrapper<BaseResponse>(APITag.GiftFavor, viewModelScope, false)

    val pointRewardListWrapper = APIWrapper<PointRewardListResponse>(APITag.PointRewardList, viewModelScope, false)

    val mutableSortItems = MutableStateFlow<PointCouponState?>(null)
    /**
     * Same object as mutableSortItems, so holders of sortItems can also write to it.
     */
    val sortItems = mutableSortItems

    val mutableSortOrder = MutableStateFlow<Any?>(null)
    val sortOrder = mutableSortOrder

    fun refreshSortItems() {
        val value: Resources<PointRewardListResponse>? = pointRewardListWrapper.observable.value
        // With no result yet, value is null, so loading is false.
        val loading = value?.status == Status.LOADING
        mutableSortItems.value =
            PointCouponState(
                coupon = sortRewards(value?.response?.data.orEmpty()),
                isLoading = loading
            )
    }

    private val mutableSortOption = MutableStateFlow<PointRewardSortOption?>(null)

    /**
     * The sort the user picked for the reward list; null until one is picked, which keeps the
     * server's order.
     */
    val sortOption: StateFlow<PointRewardSortOption?> = mutableSortOption

    /** Same flow as [sortOption]. */
    val selectedSortOption: StateFlow<PointRewardSortOption?>
        get() = sortOption

    /** Stores the picked sort and re-sorts the rewards already loaded. */
    fun setSortOption(option: PointRewardSortOption) {
        mutableSortOption.value = option
        refreshSortItems()
    }

    /** Orders the rewards by the points they need; a missing value counts as 0. */
    private fun sortRewards(rewards: List<PointReward>): List<PointReward> = when (sortOption.value) {
        PointRewardSortOption.POINTS_DESC -> rewards.sortedByDescending { it.pointsRequired ?: 0.0 }
        PointRewardSortOption.POINTS_ASC -> rewards.sortedBy { it.pointsRequired ?: 0.0 }
        null -> rewards
    }
}
