package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SingleGiftRequest

/**
 * Gift detail request fn
 *
 * @property giftId String
 * @property storeId Int
 * @constructor
 */
class GiftDetailRequestFn(private val giftId: String, private val storeId: Int) {
    /**
     * Invoke suspend
     *
     * @return {@link com.pelnotro.loyalty.data.api.response.SingleGiftResponse}
     */
    suspend operator fun invoke() = APIManager.getSingleGift(SingleGiftRequest(giftId, storeId))
}
