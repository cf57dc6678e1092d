/*
 * Pages the promotion list for the paging library, calling the promotion API on the given
 * coroutine scope. The initial load records the server's total count, and later range loads use it
 * to stop past the end. On an exception or an unsuccessful response, the callback is not called.
 */
package app.paging

import androidx.paging.PositionalDataSource
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.PromotionModel
import com.pelnotro.loyalty.data.api.request.ListRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PromotionDataSource internal constructor(private val scope: CoroutineScope) : PositionalDataSource<PromotionModel>() {
    /**
     * Written by loadInitial and read by loadRange. It stays 0 until the first successful load, so
     * range loads made before then request nothing.
     */
    internal var totalCount: Int = 0

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<PromotionModel>) {
        scope.launch {
            try {
                val response = APIManager.getPromotionList(ListRequest(params.requestedLoadSize))
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    val list = data?.modelList ?: emptyList()
                    // recordCount is preferred; without it the returned list's size is used as the
                    // total, so 20 items with no count give 20.
                    totalCount = data?.recordCount ?: list.size
                    callback.onResult(list, 0, totalCount)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<PromotionModel>) {
        val requestedStartPosition = params.startPosition
        // The API returns the list from the start, so everything up to the end of the range is requested
        val requestedPage = (params.loadSize + requestedStartPosition)
        // A range that starts at or past totalCount gets no request and no callback.
        if (requestedStartPosition < totalCount) {
            scope.launch {
                try {
                    val response = APIManager.getPromotionList(ListRequest(requestedPage))
                    if (response.isSuccessful) {
                        val list = response.body()?.data?.modelList
                        val tempList = mutableListOf<PromotionModel>()

                        if (list != null) {
                            // Only items from the start position onward are copied, so the result
                            // is empty if fewer items come back than the start position.
                            for (index in requestedStartPosition until list.size) {
                                tempList.add(list[index])
                            }
                        }
                        callback.onResult(tempList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
