/*
 * Redeems a reward by id, both as a suspend function and as a function-type class that wraps it
 * for callers needing an object.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.PointRedeemRewardRequest
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResponse
import retrofit2.Response

suspend fun redeemPointReward(rewardId: Int) =
    APIManager.redeemPointReward(PointRedeemRewardRequest(rewardId))

/** [redeemPointReward] as a request object for APIWrapper.startRequest (Java callers). */
class PointRedeemRewardCall(
    private val rewardId: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<PointRedeemRewardResponse> {
    // Each invoke builds a fresh request from the stored rewardId and never reads the continuation
    // argument.
    override suspend fun invoke(): Response<PointRedeemRewardResponse> = redeemPointReward(rewardId)
}
