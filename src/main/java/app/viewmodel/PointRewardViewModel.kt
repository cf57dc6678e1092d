package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResponse
import com.pelnotro.loyalty.data.api.response.PointRewardDetailResponse

/**
 * The two wrappers differ only in tag, response type and the ignoreSaveToBackground flag.
 */
class PointRewardViewModel : BaseViewModel() {
    val pointRewardDetail = APIWrapper<PointRewardDetailResponse>(APITag.PointRewardDetail, viewModelScope, false, ignoreSaveToBackground = false)
    /**
     * Only the redeem wrapper sets ignoreSaveToBackground to true.
     */
    val pointRedeemReward = APIWrapper<PointRedeemRewardResponse>(APITag.PointRedeemReward, viewModelScope, false, ignoreSaveToBackground = true)
}
