/*
 * Fetches one redemption activity's detail, passing activityId unchanged as
 * RedemptionActivityDetailID, even when it is null. RedemptionActivityDetailFetch stores the id,
 * so each call to invoke sends the same request again.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionActivityDetailRequest
import com.pelnotro.loyalty.data.api.response.RedemptionActivityDetailResponse
import retrofit2.Response

suspend fun redemptionActivityDetailFetch(activityId: Int?) = APIManager.getRedemptionActivityDetail(
    request = RedemptionActivityDetailRequest(
        RedemptionActivityDetailID = activityId
    )
)

/** [redemptionActivityDetailFetch] as a request object for APIWrapper.startRequest. */
class RedemptionActivityDetailFetch(
    private val activityId: Int?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<RedemptionActivityDetailResponse> {
    // Every call sends a fresh request built from the stored activityId.
    override suspend fun invoke(): Response<RedemptionActivityDetailResponse> = redemptionActivityDetailFetch(activityId)
}
