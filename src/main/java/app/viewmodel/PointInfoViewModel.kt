package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.PointRewardListResponse
import kotlinx.coroutines.flow.MutableStateFlow

class PointInfoViewModel : BaseViewModel() {

    val pointRewardListWrapper = APIWrapper<PointRewardListResponse>(APITag.PointRewardList, viewModelScope, false, workInBackground = false)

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
                value?.response?.data.orEmpty(),
                loading
            )
    }
}
