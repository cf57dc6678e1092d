/*
 * Passes the payment id to APIManager.releaseElvaToStockByCancelPayment and returns its result.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun releaseElvaToStockFetch(paymentId: String) = APIManager.releaseElvaToStockByCancelPayment(paymentId)
