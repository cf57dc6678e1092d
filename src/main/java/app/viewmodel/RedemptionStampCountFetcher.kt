package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionStampCountRequest

/**
 * Wraps the reward id in a request object before calling APIManager.
 */
suspend fun fetchRedemptionStampCount(rewardId: Int) =
    APIManager.getRedemptionStampCount(RedemptionStampCountRequest(rewardId))
