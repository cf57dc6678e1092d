/*
 * Holds state for a redemption screen: wrappers for activity info and stamp count, a
 * redeem-success LiveData, the loaded activity model and a pending stamp count, none of which this
 * class changes itself.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel
import com.pelnotro.loyalty.data.api.response.RedemptionActivityInfoResponse
import com.pelnotro.loyalty.data.api.response.RedemptionStampCountResponse

class RedemptionInfoViewModel : BaseViewModel() {

    val activityInfoWrapper = APIWrapper<RedemptionActivityInfoResponse>(APITag.RedemptionActivityInfo, viewModelScope, false)
    val stampCountWrapper = APIWrapper<RedemptionStampCountResponse>(APITag.RedemptionStampCount, viewModelScope, false)

    val redeemSuccess = MutableLiveData<Boolean>()
    var activityInfoModel: RedemptionActivityInfoModel? = null

    /**
     * Starts at 0 rather than null until a caller sets it.
     */
    var pendingStampCount: Int = 0
}
