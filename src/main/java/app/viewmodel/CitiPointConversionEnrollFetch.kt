/*
 * Sends a Citi point conversion enroll request built from two strings, either directly or through
 * a suspending function object that keeps the strings until it is invoked.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionEnrollRequest
import com.pelnotro.loyalty.data.api.response.CitiPointConversionEnrollResponse
import retrofit2.Response

suspend fun citiPointConversionEnrollFetch(customerNo: String, memberId: String) = APIManager.getCitiPointConversionEnroll(
    CitiPointConversionEnrollRequest(customerNo, memberId)
)

/** [citiPointConversionEnrollFetch] as a request object for APIWrapper.startRequest. */
class CitiPointConversionEnrollFetch(
    private val lastFourCreditCardNumber: String,
    private val mobileNumber: String
) : suspend () -> Response<CitiPointConversionEnrollResponse> {
    // Passes the two stored strings, in order, as the customerNo and memberId arguments.
    override suspend fun invoke(): Response<CitiPointConversionEnrollResponse> =
        citiPointConversionEnrollFetch(lastFourCreditCardNumber, mobileNumber)
}
