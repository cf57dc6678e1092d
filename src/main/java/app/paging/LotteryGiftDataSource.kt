/*
 * Supplies the gifts of one lotteryId to a positional paging list, optionally narrowed to
 * favorites. Both loads ask the lottery gift API with the same lotteryId and favorOnly flag. When
 * favorOnly is set, they also drop on the client side any returned gift whose isFavor is false.
 * loadInitial records the server's record count in totalCount, which loadRange checks before
 * requesting. Results arrive from coroutines in the given scope, and errors are only printed.
 */
package app.paging

import androidx.paging.PositionalDataSource
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.request.MyLotteryGiftRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LotteryGiftDataSource(
    private val scope: CoroutineScope,
    private val lotteryId: Int?,
    private val favorOnly: Boolean
) : PositionalDataSource<GiftModel>() {
    var totalCount: Int = 0
    var callback: LotteryGiftCallback? = null

    interface LotteryGiftCallback {
        fun onResult(gifts: ArrayList<GiftModel>?)
    }

    override fun loadInitial(
        params: LoadInitialParams,
        initialCallback: LoadInitialCallback<GiftModel>
    ) {

        scope.launch {
            try {
                val response = APIManager.getMyLotteryGifts(
                    MyLotteryGiftRequest(
                        25,
                        lotteryId,
                        false,
                        favorOnly
                    )
                )

                if (response.isSuccessful) {
                    val body = response.body()
                    // With favorOnly false the filter keeps every gift; the result is cast back to
                    // ArrayList so it can be handed to LotteryGiftCallback.
                    val gifts = body?.data?.modelList?.filter { if  (favorOnly) it.isFavor else true }?.toMutableList() as ArrayList<GiftModel>?
                    totalCount = body?.data?.recordCount ?: 0

                    val position = computeInitialLoadPosition(params, totalCount)

                    logJson("loadInitial position $position totalCount $totalCount", this)

                    // When a list came back, the total passed to paging is the filtered list's
                    // size; e.g. 8 favorites out of 30 records gives 8, while totalCount keeps 30
                    // for loadRange's bound.
                    initialCallback.onResult(
                        gifts ?: emptyList(),
                        position,
                        gifts?.size ?: totalCount
                    )
                    callback?.onResult(gifts)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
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

        val position: Int = startPosition + loadSize
        // Requests stop once startPosition reaches totalCount, the unfiltered record count stored
        // by loadInitial.
        if (startPosition < totalCount) {
            scope.launch {
                try {
                    val response = APIManager.getMyLotteryGifts(
                        MyLotteryGiftRequest(
                            position,
                            lotteryId,
                            false,
                            favorOnly
                        )
                    )

                    if (response.isSuccessful) {
                        val gifts = response.body()?.data?.modelList?.filter { if  (favorOnly) it.isFavor else true }?.toMutableList()

                        val transList = ArrayList<GiftModel>()
                        if (gifts != null) {
                            // Indices before startPosition are skipped; if filtering left no more
                            // items than startPosition, the range is empty.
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
