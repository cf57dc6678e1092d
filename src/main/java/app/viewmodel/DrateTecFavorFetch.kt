/*
 * Tells APIManager to add or remove a DrateTec item as a favourite. The id goes in stampId and
 * isFavorite goes in added.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.DrateTecFavorRequest

suspend fun drateTecFavorFetch(drateTecId: Int, isFavorite: Boolean) = APIManager.drateTecFavor(
    request = DrateTecFavorRequest(
        stampId = drateTecId,
        added = isFavorite
    )
)
