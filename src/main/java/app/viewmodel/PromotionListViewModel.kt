/*
 * Exposes a paged list of promotions read from PromotionDataSource. The first load is 15 items,
 * then 5 per page, with a prefetch distance of 5. The nested factory keeps the newest source it
 * created, and currentSource returns null until one exists.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.BaseViewModel
import app.paging.PromotionDataSource
import com.pelnotro.loyalty.data.api.model.PromotionModel
import kotlinx.coroutines.CoroutineScope

class PromotionListViewModel : BaseViewModel() {

    private  val config: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(5)
        .setPrefetchDistance(5)
        .setInitialLoadSizeHint(15)
        .build()

    /**
     * The list is built from this factory, so callers reach its live source through
     * pagingSourceFactory.currentSource.
     */
    val pagingSourceFactory = PromotionSourceFactory(viewModelScope)

    val promotionList: LiveData<PagedList<PromotionModel>> = LivePagedListBuilder(
        pagingSourceFactory,
        config
    ).build()

    class PromotionSourceFactory(val scope: CoroutineScope) : DataSource.Factory<Int, PromotionModel>() {
        // lateinit means reading this field before the first create() throws
        // UninitializedPropertyAccessException; currentSource avoids that.
        lateinit var dataSource : PromotionDataSource

        /**
         * The most recent source, or null before the first create().
         */
        val currentSource: PromotionDataSource?
            get() = if (::dataSource.isInitialized) dataSource else null

        // Paging calls this again after each invalidation, and the new source replaces the one
        // held in dataSource.
        override fun create(): DataSource<Int, PromotionModel> {
            dataSource = PromotionDataSource(scope)
            return dataSource
        }
    }
}
