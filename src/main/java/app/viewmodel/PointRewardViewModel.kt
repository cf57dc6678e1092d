/*
 * Holds two API wrappers for point rewards, one for a reward's detail and one for redeeming it,
 * each bound to viewModelScope with the flag false. The properties detail and redeem return these
 * same wrapper objects under shorter names, so observers of either name see the same results.
 * redeemReward is the only code here that starts a request, so the detail wrapper must be started
 * by callers.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.request.PointRedeemRewardRequest
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResponse
import com.pelnotro.loyalty.data.api.response.PointRewardDetailResponse

class PointRewardViewModel : BaseViewModel() {
    val pointRewardDetail = APIWrapper<PointRewardDetailResponse>(APITag.PointRewardDetail, viewModelScope, false)
    val pointRedeemReward = APIWrapper<PointRedeemRewardResponse>(APITag.PointRedeemReward, viewModelScope, false)

    /** Same wrapper as [pointRewardDetail]. */
    val detail: APIWrapper<PointRewardDetailResponse>
        get() = pointRewardDetail

    /** Same wrapper as [pointRedeemReward]. */
    val redeem: APIWrapper<PointRedeemRewardResponse>
        get() = pointRedeemReward

    /** Redeems one of the reward; the result arrives through [pointRedeemReward]. */
    fun redeemReward(couponId: Int) {
        // The request object is built inside the lambda, so the coupon id is read when the wrapper
        // runs it.
        pointRedeemReward.startRequest { APIManager.redeemPointReward(PointRedeemRewardRequest(couponId)) }
    }
}
