package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionEnrollRequest

/**
 * Both ids go into the enroll request in the given order.
 */
suspend fun citiPointConversionEnrollFetch(customerNo: String, memberId: String) = APIManager.getCitiPointConversionEnroll(
    CitiPointConversionEnrollRequest(customerNo, memberId)
)
