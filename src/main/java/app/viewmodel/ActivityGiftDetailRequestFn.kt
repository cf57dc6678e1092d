package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ActivitySingleGiftRequest

/**
 * Loads one gift of an activity by its type, id and activity id.
 */
class ActivityGiftDetailRequestFn(
    private val type: String,
    private val rewardId: Int,
    private val activityId: Int?
) {
    suspend operator fun invoke() =
        APIManager.getActivitySingleGift(ActivitySingleGiftRequest(type, rewardId, activityId))
}
