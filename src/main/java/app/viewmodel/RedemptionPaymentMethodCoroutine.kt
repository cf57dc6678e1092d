/*
 * Fetches the redemption payment methods through APIManager, both as a suspending function and as
 * a suspend function object whose two constructor arguments play no part.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.response.RedemptionPaymentMethodResponse
import retrofit2.Response

suspend fun redemptionPaymentMethodCoroutine() =
    APIManager.getRedemptionPaymentMethod()


/** [redemptionPaymentMethodCoroutine] as a request object for RestfulAPIWrapper.startRequest. */
class RedemptionPaymentMethodCoroutine(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<RedemptionPaymentMethodResponse> {
    // Each invoke makes a new request.
    override suspend fun invoke(): Response<RedemptionPaymentMethodResponse> = redemptionPaymentMethodCoroutine()
}
