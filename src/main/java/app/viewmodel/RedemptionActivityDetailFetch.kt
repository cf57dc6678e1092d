package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionActivityDetailRequest

/**
 * activityId may be null and is passed into the request unchanged.
 */
suspend fun redemptionActivityDetailFetch(activityId: Int?) = APIManager.getRedemptionActivityDetail(
    request = RedemptionActivityDetailRequest(
        activityId = activityId
    )
)
