package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.GiftFavorRequest

/**
 * The arguments keep their order in GiftFavorRequest. eventId may be null.
 */
suspend fun giftFavorRequestFetch(articleType: Int, masterId: Int, eventId: Int?, added: Boolean) = APIManager.giftFavor(GiftFavorRequest(articleType, masterId, eventId, added))
