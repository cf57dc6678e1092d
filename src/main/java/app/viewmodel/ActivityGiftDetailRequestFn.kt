package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ActivitySingleGiftRequest

/**
 * Activity gift detail request fn
 *
 * @property giftId String
 * @property storeId Int
 * @property quantity Int
 * @constructor
 */
class ActivityGiftDetailRequestFn(
    private val giftId: String,
    private val storeId: Int,
    private val quantity: Int
) {
    /**
     * Invoke suspend
     */
    suspend operator fun invoke() =
        APIManager.getActivitySingleGift(ActivitySingleGiftRequest(giftId, storeId, quantity))
}
