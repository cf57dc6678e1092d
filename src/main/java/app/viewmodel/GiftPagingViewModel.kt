/*
 * Holds a gift paging factory and its paged list, both assigned from outside before use, and lets
 * callers reload by invalidating the newest LotteryGiftDataSource.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import app.base.BaseViewModel
import app.paging.LotteryGiftDataSource
import com.pelnotro.loyalty.data.api.model.GiftModel
import kotlinx.coroutines.CoroutineScope

class GiftPagingViewModel : BaseViewModel() {
    lateinit var pagingFactory: GiftPagingFactory
    lateinit var pagedList: LiveData<PagedList<GiftModel>>
    var enabled = false

    inner class GiftPagingFactory(private val scope: CoroutineScope, private val categoryId: Int?): DataSource.Factory<Int, GiftModel>() {
        var itemLiveDataSource: LotteryGiftDataSource? = null

        /**
         * Reads enabled from the enclosing view model at each create, so a change takes effect on
         * the next invalidate.
         */
        override fun create(): DataSource<Int, GiftModel> =
            LotteryGiftDataSource(scope, categoryId, enabled).also { itemLiveDataSource = it }
    }

    /**
     * Throws if pagingFactory was never assigned.
     */
    fun invalidate() {
        pagingFactory.itemLiveDataSource?.invalidate()
    }
}
