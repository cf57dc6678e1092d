package viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.GiftListRequest
import com.pelnotro.loyalty.data.api.response.GiftListResponse
import retrofit2.Response

/**
 * Loads the member's rewards bought with points (the point gifts), up to [pageSize] of them, in the
 * server's order.
 */
class FetchPointMyRewardListCoroutine(
    private val pageSize: Int = 100
) : suspend () -> Response<GiftListResponse> {
    override suspend fun invoke(): Response<GiftListResponse> =
        APIManager.getMyPointGifts(GiftListRequest(pageSize, false, false))
}
