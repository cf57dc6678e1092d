package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionActivityStoreStockRequest
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse
import retrofit2.Response

/**
 * Fetches store stock for one redemption activity, passing the possibly null activity id into the
 * request unchanged and returning the Retrofit response as it was received.
 */
suspend fun storeStockRequest(activityId: Int?) : Response<RedemptionActivityStoreStockResponse> {
    val request = RedemptionActivityStoreStockRequest(activityId)

    val result = APIManager.getStoreStockForRedemptionActivity(request)

    return result
}
