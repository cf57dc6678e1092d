/*
 * Fetches activity info for an activity id, either directly or through a suspend-function object
 * that holds the id until invoked.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionActivityInfoRequest
import com.pelnotro.loyalty.data.api.response.RedemptionActivityInfoResponse
import retrofit2.Response

suspend fun fetchRedemptionActivityInfo(activityId: Int) =
    APIManager.getRedemptionActivityInfo(RedemptionActivityInfoRequest(activityId))

/** [fetchRedemptionActivityInfo] as a request object for APIWrapper.startRequest. */
class RedemptionActivityInfoFetcher(
    private val activityId: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<RedemptionActivityInfoResponse> {
    // Each call builds a new request from activityId, and the constructor's continuation argument
    // is never read.
    override suspend fun invoke(): Response<RedemptionActivityInfoResponse> = fetchRedemptionActivityInfo(activityId)
}
