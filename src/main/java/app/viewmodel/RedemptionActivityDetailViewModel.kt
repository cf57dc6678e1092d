/*
 * Holds one APIWrapper for the redemption activity detail response. The wrapper is tagged
 * RedemptionActivityDetail, bound to viewModelScope and built with false as its third argument.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.RedemptionActivityDetailResponse

class RedemptionActivityDetailViewModel : BaseViewModel() {

    val redemptionActivityDetail = APIWrapper<RedemptionActivityDetailResponse>(APITag.RedemptionActivityDetail, viewModelScope, false)
}
