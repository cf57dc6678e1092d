/*
 * Fetches the festive e-gifting list through APIManager, either directly or through
 * FestiveEGiftingCoroutine, a no-argument suspend function object whose invoke only delegates; its
 * two constructor values are ignored.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse
import retrofit2.Response

suspend fun festiveEGiftingCoroutine() = APIManager.getFestiveEGiftingList()

/** [festiveEGiftingCoroutine] as a request object for startRequest; the arguments are unused. */
class FestiveEGiftingCoroutine(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<GetFestiveEGiftingListResponse> {
    override suspend fun invoke(): Response<GetFestiveEGiftingListResponse> = festiveEGiftingCoroutine()
}
