/*
 * Performs the first promotion load for PromotionDataSource. It stores the server's record count
 * in the source's totalCount and passes the first page, with its computed position, to the paging
 * callback. An unsuccessful response returns without calling the callback, and exceptions are only
 * printed.
 */
package app.paging

import androidx.paging.PositionalDataSource
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.PromotionModel
import com.pelnotro.loyalty.data.api.request.ListRequest

internal suspend fun PromotionDataSource.loadInitialPromotions(
    params: PositionalDataSource.LoadInitialParams,
    callback: PositionalDataSource.LoadInitialCallback<PromotionModel>
) {
    try {
        val response = APIManager.getPromotionList(ListRequest(5))
        if (!response.isSuccessful) return

        totalCount = response.body()?.data?.recordCount ?: 0

        val position = PositionalDataSource.computeInitialLoadPosition(params, totalCount)
        val promotions = response.body()?.data?.modelList ?: emptyList()
        callback.onResult(promotions, position, totalCount)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
