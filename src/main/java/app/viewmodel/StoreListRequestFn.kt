package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Store list request fn
 *
 * @constructor
 */
class StoreListRequestFn {
    /**
     * Invoke suspend
     *
     * @return {@link com.pelnotro.loyalty.data.api.response.StoreListResponse}
     */
    suspend operator fun invoke() = APIManager.getStoreList()
}
