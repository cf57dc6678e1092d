/*
 * Supplies gifts to a positional paging list, drawing from either the user's point gifts or the
 * general gift list as chosen by myPointGiftsOnly. Every request also passes includeUsed and
 * onlyAvailable. loadInitial runs only for a logged-in session. It stores the server's record
 * count in totalCount and sends the first page to both the paging callback and the optional
 * GiftCallback, or reports failures through GiftCallback.onError. loadRange depends on that
 * totalCount and delivers later pages from coroutines in the given scope.
 */
package app.paging

import androidx.paging.PositionalDataSource
import app.download.SessionState
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.APIException
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.request.GiftListRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GiftDataSource(
    private val scope: CoroutineScope,
    private val includeUsed: Boolean,
    private val onlyAvailable: Boolean,
    private val myPointGiftsOnly: Boolean
) : PositionalDataSource<GiftModel>() {
    var totalCount: Int = 0
    /**
     * Read only when loadInitial's coroutine finishes, so it must be set before then to see the
     * first page or an error.
     */
    var callback: GiftCallback? = null

    interface GiftCallback {
        fun onResult(gifts: List<GiftModel>?)

        fun onError(e: Exception)
    }

    // Loads either the user's point gifts or the general gift list, depending on the mode
    private suspend fun requestGifts(position: Int) =
        if (myPointGiftsOnly) {
            APIManager.getMyPointGifts(
                GiftListRequest(
                    position,
                    includeUsed,
                    onlyAvailable
                )
            )
        }
        else {
            APIManager.getGiftList(
                GiftListRequest(
                    position,
                    includeUsed,
                    onlyAvailable
                )
            )
        }

    override fun loadInitial(
        params: LoadInitialParams,
        initialCallback: LoadInitialCallback<GiftModel>
    ) {

        scope.launch {
            // Without a logged-in session nothing is requested and neither callback is called.
            if (!SessionState.isLoggedIn()) return@launch
            try {
                val response = requestGifts(5)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A non-null body with state 100000 is delivered. Otherwise the body's state
                    // and message go to onError as a ServerDefinedException, and a non-2xx
                    // response goes there as an APIException with its HTTP code.
                    if (body != null && body.state == 100000) {
                        val gifts = body.data?.modelList
                        totalCount = body.data?.recordCount ?: 0

                        val position = computeInitialLoadPosition(params, totalCount)

                        initialCallback.onResult(
                            gifts ?: emptyList(), position, totalCount
                        )
                        callback?.onResult(gifts)
                    }
                    else callback?.onError(
                            ServerDefinedException(
                                body?.state,
                                body?.message,
                                body?.toString()
                            )
                        )
                }
                else callback?.onError(
                        APIException(
                            response.code(),
                            errorMessage = response.message()
                        )
                    )

            } catch (ex: Exception) {
                callback?.onError(ex)
            }

        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        rangeCallback: LoadRangeCallback<GiftModel>
    ) {
        val startPosition = params.startPosition
        val loadSize = params.loadSize
        logJson("loadRange params.startPosition $startPosition params.loadSize $loadSize", this)

        logJson("hihihi GiftDataSource loadRange", this)

        // E.g. start 10 with size 10 puts 20 in the request; of the returned list only the indices
        // from 10 to its end are kept.
        val position: Int = startPosition + loadSize
        if (startPosition < totalCount) {
            scope.launch {
                try {
                    val response = requestGifts(position)
                    // Unlike loadInitial, this path does not check the body's state; a null list
                    // yields an empty range, and failures are only printed.
                    if (response.isSuccessful) {
                        val gifts = response.body()?.data?.modelList
                        val transList = ArrayList<GiftModel>()
                        if (gifts != null) {
                            for (i in params.startPosition until gifts.size) {
                                transList.add(gifts[i])
                            }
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
