package app.paging

import androidx.paging.PositionalDataSource
import app.download.SessionState
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.data.api.request.DrateTecListRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paging.PagingListener

/**
 * Paged source of the member's e-stamps. Like GiftDataSource, each request asks for the first
 * PageSize items and keeps the requested range of them; the two flags go into every request.
 */
class DrateTecDataSource(
    private val scope: CoroutineScope,
    private val orderByExpiryDate: Boolean,
    private val favorOnly: Boolean
) : PositionalDataSource<DrateTecModel>() {
    var totalCount: Int = 0

    /**
     * Told about every first page that loads; a later assignment replaces the earlier listener.
     */
    var listener: PagingListener.Listener? = null

    private suspend fun requestStamps(pageSize: Int) =
        APIManager.getDrateTecList(DrateTecListRequest(pageSize, orderByExpiryDate, favorOnly))

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<DrateTecModel>
    ) {
        scope.launch {
            // Stamps belong to a member, so nothing is requested without a login.
            if (!SessionState.isLoggedIn()) return@launch
            try {
                val response = requestStamps(params.requestedLoadSize)
                val body = response.body()
                // Only a successful call whose body carries state 100000 delivers a page.
                if (response.isSuccessful && body != null && body.state == 100000) {
                    val stamps = body.data.modelList
                    totalCount = body.data.recordCount
                    val position = computeInitialLoadPosition(params, totalCount)
                    callback.onResult(stamps, position, totalCount)
                    listener?.onPageLoaded(stamps)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<DrateTecModel>
    ) {
        val startPosition = params.startPosition
        if (startPosition < totalCount) {
            scope.launch {
                try {
                    val response = requestStamps(startPosition + params.loadSize)
                    val stamps = response.body()?.data?.modelList
                    if (response.isSuccessful && stamps != null) {
                        callback.onResult(stamps.drop(startPosition))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
