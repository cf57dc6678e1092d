/*
 * Suspends while APIManager fetches the pending prize item and returns its result.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun pendingPrizeFetch() = APIManager.getPendingPrizeItem()
