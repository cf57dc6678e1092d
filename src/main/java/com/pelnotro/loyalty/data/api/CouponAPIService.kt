/*
 * Retrofit service for the smart-payment purchase. The caller supplies the headers. Returning
 * Response lets callers read HTTP error statuses without an exception.
 */
package com.pelnotro.loyalty.data.api

import com.pelnotro.loyalty.data.api.request.SmartPaymentRequest
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CouponAPIService {
    @POST("/Purchase/PayWithSmartPayment")
    suspend fun payWithSmartPayment(@HeaderMap headers: Map<String, String>, @Body request: SmartPaymentRequest): Response<SmartPaymentResponse>
}
