package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionActivityStoreStockRequest

/**
 * A null activityId is passed to the request unchanged.
 */
suspend fun storeStockRequest(activityId: Int?) : Any? {
    val request = RedemptionActivityStoreStockRequest(activityId)

    val result = APIManager.getStoreStockForRedemptionActivity(request)

    return result
}
