/*
 * Exposes three paged gift lists that share one paging config and a favor API wrapper. Their
 * factories differ only in the isAfter and isBefore flags passed to GiftDataSource. Each factory
 * keeps the last data source it created, so the invalidate functions make LivePagedListBuilder
 * call create again and load fresh pages.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.BaseViewModel
import app.paging.GiftDataSource
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.response.BaseResponse
import kotlinx.coroutines.CoroutineScope

class GiftListViewModel(isRefresh: Boolean = false) : BaseViewModel() {
    val loadingState = MutableLiveData<Boolean>()

    init {
        "loadInitial -> GiftListFragment init}".logJson(this)
    }

    /**
     * Pages hold five items, and the next load is requested once the reader is within five items
     * of the loaded edge. Placeholders are off, so the list holds only loaded items.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(5)
        .setEnablePlaceholders(false)
        .setPrefetchDistance(5)
        .build()
    val initialFactory = GiftDataSourceFactory(viewModelScope, false, false, isRefresh)
    val initialPagedList = LivePagedListBuilder(initialFactory, config).build()
    val afterFactory = GiftDataSourceFactory(viewModelScope, true, false, isRefresh)
    val afterPagedList = LivePagedListBuilder(afterFactory, config).build()
    val beforeFactory = GiftDataSourceFactory(viewModelScope, false, true, isRefresh)
    val beforePagedList = LivePagedListBuilder(beforeFactory, config).build()

    val favorApi = APIWrapper<BaseResponse>(
        APITag.GiftFavor,
        viewModelScope,
        false
    )

    /**
     * The source is null until the paged list first calls create, so this does nothing before
     * then.
     */
    fun invalidateInitial() {
        initialFactory.itemLiveDataSource?.invalidate()
    }

    fun invalidateAfter() {
        afterFactory.itemLiveDataSource?.invalidate()
    }

    fun invalidateBefore() {
        beforeFactory.itemLiveDataSource?.invalidate()
    }

    class GiftDataSourceFactory(private val scope: CoroutineScope, private val isAfter: Boolean, private val isBefore: Boolean, private val isRefresh: Boolean) : DataSource.Factory<Int, GiftModel>() {
        var itemLiveDataSource: GiftDataSource? = null
        private var listener: GiftDataSource.GiftCallback? = null

        /**
         * Runs again after each invalidation. Storing the new source keeps invalidate aimed at the
         * current one, and the saved listener carries over to it.
         */
        override fun create(): DataSource<Int, GiftModel> {
            return GiftDataSource(scope, isAfter, isBefore, isRefresh).also {
                itemLiveDataSource = it
                itemLiveDataSource?.callback = listener
            }
        }

        /**
         * Sets the callback on the current source as well as on any source created later.
         */
        fun setListener(listener: GiftDataSource.GiftCallback) {
            this.listener = listener
            itemLiveDataSource?.callback = listener
        }
    }
}
