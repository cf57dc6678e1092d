package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SingleGiftRequest

/**
 * Loads one gift by its type and id.
 */
class GiftDetailRequestFn(private val type: String, private val rewardId: Int) {
    suspend operator fun invoke() = APIManager.getSingleGift(SingleGiftRequest(type, rewardId))
}
