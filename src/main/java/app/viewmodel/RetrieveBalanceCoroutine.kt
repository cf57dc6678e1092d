/*
 * Makes one balance call. It wraps the held access token and card id in a request and returns
 * APIManager's Retrofit Response as is, so checking the HTTP status and error body falls to the
 * caller. Unlike the redeem class, it does not implement the suspend function type, so callers
 * must invoke execute directly.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionRetrieveBalanceRequest
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRetrieveBalanceResponse
import retrofit2.Response

class RetrieveBalanceCoroutine(
    private val accessToken: String?,
    private val cardId: String?,
) {
    suspend fun execute(): Response<CitiPointConversionRetrieveBalanceResponse> {
        // The access token and card id are passed through unchanged; this class does no validation.
        val citiPointConversionRetrieveBalance =
            APIManager.getCitiPointConversionRetrieveBalance(
                CitiPointConversionRetrieveBalanceRequest(
                    accessToken,
                    cardId,
                )
            )
        return citiPointConversionRetrieveBalance
    }
}
