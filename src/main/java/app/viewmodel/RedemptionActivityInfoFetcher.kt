package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionActivityInfoRequest

/**
 * Wraps the activity id in a request object, then suspends until APIManager returns.
 */
suspend fun fetchRedemptionActivityInfo(activityId: Int) =
    APIManager.getRedemptionActivityInfo(RedemptionActivityInfoRequest(activityId))
