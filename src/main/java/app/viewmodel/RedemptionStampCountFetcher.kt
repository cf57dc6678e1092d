/*
 * Fetches a stamp count, either directly or through a suspend-function object that holds the id
 * until invoked.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedemptionStampCountRequest
import com.pelnotro.loyalty.data.api.response.RedemptionStampCountResponse
import retrofit2.Response

suspend fun fetchRedemptionStampCount(rewardId: Int) =
    APIManager.getRedemptionStampCount(RedemptionStampCountRequest(rewardId))

/** [fetchRedemptionStampCount] as a request object for APIWrapper.startRequest. */
class RedemptionStampCountFetcher(
    private val activityId: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<RedemptionStampCountResponse> {
    // The stored activityId is passed as the rewardId parameter of fetchRedemptionStampCount, and
    // the continuation argument is unused.
    override suspend fun invoke(): Response<RedemptionStampCountResponse> = fetchRedemptionStampCount(activityId)
}
