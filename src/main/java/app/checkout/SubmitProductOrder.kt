/*
 * Submits a product order through ElvaToApiManager; gaParameter is stripped from the request
 * before sending and used afterward to log begin_checkout, but only if the response body has a
 * paymentUrl.
 */
package app.checkout

import app.download.AnalyticsBundles
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import retrofit2.Response

internal suspend fun SubmitProductOrder(request: ElvaToSubmitOrderRequest): Response<ElvaToSubmitOrderResponse> {
    val gaParameter = request.gaParameter
    request.gaParameter = null

    val result =
        ElvaToApiManager.submitElvaToOrder(
            request
        )

    val value = result.body()
    if (value?.paymentUrl != null) {
        AnalyticsBundles.logEvent(gaParameter, "begin_checkout")
    }
    return result
}
