package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.PointRedeemRewardRequest

/**
 * Wraps the reward id in a request object, unlike the detail fetch.
 */
suspend fun redeemPointReward(rewardId: Int) =
    APIManager.redeemPointReward(PointRedeemRewardRequest(rewardId))
