/*
 * Fetches one DrateTec item from APIManager, with the given id sent as the request's StampId.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SingleDrateTecRequest

suspend fun drateTecDetailFetch(drateTecId: Int) = APIManager.getSingleDrateTec(
    request = SingleDrateTecRequest(
        StampId = drateTecId
    )
)
