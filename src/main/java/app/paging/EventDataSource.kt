/*
 * Supplies events to a positional paging list from the event API. loadInitial must run first: it
 * stores the server's record count in totalCount and hands the first page to both the paging
 * callback and the optional loader. loadRange reuses totalCount so it makes no requests past the
 * end. Both methods return at once and deliver results from coroutines started in the given scope,
 * and failures are only printed.
 */
package app.paging

import androidx.paging.PositionalDataSource
import app.ui.callbacks.EventListCallback
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.data.api.request.ListRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventDataSource(private val scope: CoroutineScope) : PositionalDataSource<EventModel>() {
    /**
     * Stays 0 until loadInitial succeeds, so any loadRange call before then makes no request.
     */
    var totalCount: Int = 0
    var loader: EventListCallback? = null

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<EventModel>
    ) {
        scope.launch {
            try {
                val response = APIManager.getEventList(ListRequest(5)).body()
                // Only a non-null body whose state equals 100000 is used; any other reply delivers
                // nothing to either callback.
                if (response != null && response.state == 100000) {
                    totalCount = response.data?.recordCount ?: 0

                    val transList = response.data?.modelList

                    val position = computeInitialLoadPosition(params, totalCount)

                    callback.onResult(transList ?: emptyList(), position, totalCount)
                    // The loader receives a separate ArrayList copy of the page, or null when the
                    // response held no model list.
                    loader?.onEventListLoaded(transList?.let { ArrayList(it) })
                }
            } catch (ex: Exception) {
                ex.printStackTrace()

            }

        }
    }

    override fun loadRange(params: LoadRangeParams, rangeCallback: LoadRangeCallback<EventModel>) {
        val startPosition = params.startPosition
        val loadSize = params.loadSize
        // Start plus load size goes into the request, e.g. start 20 and size 10 give 30; the loop
        // below then drops the first startPosition items of the returned list.
        val position: Int = startPosition + loadSize
        if (startPosition < totalCount) {
            scope.launch {
                try {
                    val eventListResponse = APIManager.getEventList(ListRequest(position)).body()
                    if (eventListResponse != null && eventListResponse.state == 100000) {

                        val filteredModelList = eventListResponse.data?.modelList

                        val transList = ArrayList<EventModel>()

                        for (i in params.startPosition..filteredModelList!!.size - 1) {
                            transList.add(filteredModelList.get(i))
                        }
                        rangeCallback.onResult(transList)
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }


}
