/*
 * Fetches the next pick-up date by forwarding the request to ElvaToApiManager.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.ElvaToNextPickUpDateRequest

internal suspend fun GetNextPickUpDate(request: ElvaToNextPickUpDateRequest) = ElvaToApiManager.getNextPickUpDate(request)
