/*
 * Fetches the pending prize items from APIManager; the call takes no arguments.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun pendingPrizeItemFetch() = APIManager.getPendingPrizeItem()
