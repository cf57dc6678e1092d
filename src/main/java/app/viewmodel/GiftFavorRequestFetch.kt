package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.GiftFavorRequest

/**
 * The arguments keep their order in GiftFavorRequest. nextPage may be null.
 */
suspend fun giftFavorRequestFetch(giftID: Int, pageSize: Int, nextPage: Int?, isNextPage: Boolean) = APIManager.giftFavor(GiftFavorRequest(giftID, pageSize, nextPage, isNextPage))
