/*
 * Serves three paged DrateTec lists that share one paging config, each fed by its own
 * DrateTecSourceFactory with a different pair of flags. LivePagedListBuilder asks a factory for a
 * new DrateTecDataSource on first use and again after every invalidation. Each factory remembers
 * the newest source it made, so each invalidate method can force its own list to reload from the
 * start. favorWrapper sits alongside the lists for favour requests tagged DrateTecFavor.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.BaseViewModel
import app.paging.DrateTecDataSource
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.data.api.response.BaseResponse
import kotlinx.coroutines.CoroutineScope

class DrateTecViewModel : BaseViewModel() {

    /**
     * The first load asks for 15 items, three pages of 5. After that, items come 5 at a time, and
     * the next page is requested once access comes within 5 items of the loaded end.
     */
    private val config: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(5)
        .setPrefetchDistance(5)
        .setInitialLoadSizeHint(15)
        .build()

    val loadingState = MutableLiveData<Boolean>()

    /**
     * The flags are (orderByExpiryDate, favorOnly): this one is all stamps, the next is sorted by
     * expiry date (tab 1), then favourites only (tab 2).
     */
    val pagingSourceFactory = DrateTecSourceFactory(viewModelScope, false, false)

    /**
     * Each time the factory creates a new source, this LiveData emits a fresh PagedList, so
     * observers see the reloaded data without resubscribing.
     */
    val pagedList: LiveData<PagedList<DrateTecModel>> = LivePagedListBuilder(
        pagingSourceFactory,
        config
    ).build()

    /**
     * This factory is built with orderByExpiryDate true, so favoriteList is the expiry-ordered
     * list, not a favourites filter.
     */
    val favoriteSourceFactory = DrateTecSourceFactory(viewModelScope, true, false)

    val favoriteList: LiveData<PagedList<DrateTecModel>> = LivePagedListBuilder(
        favoriteSourceFactory,
        config
    ).build()

    /**
     * This factory is built with favorOnly true, so usableList is the list that holds only
     * favourites.
     */
    val usableSourceFactory = DrateTecSourceFactory(viewModelScope, false, true)

    val usableList: LiveData<PagedList<DrateTecModel>> = LivePagedListBuilder(
        usableSourceFactory,
        config
    ).build()

    val favorWrapper = APIWrapper<BaseResponse>(APITag.DrateTecFavor, viewModelScope, false)

    /**
     * Invalidating the newest source makes the builder call create() again and reload from the
     * first page. If no source has been created yet, nothing happens.
     */
    fun invalidateAll() {
        if (pagingSourceFactory.itemLiveDataSource != null) {
            pagingSourceFactory.itemLiveDataSource!!.invalidate()
        }
    }

    /**
     * Reloads the list fed by favoriteSourceFactory, the one created with orderByExpiryDate true.
     */
    fun invalidateFavorites() {
        if (favoriteSourceFactory.itemLiveDataSource != null) {
            favoriteSourceFactory.itemLiveDataSource!!.invalidate()
        }
    }

    /**
     * Reloads the list fed by usableSourceFactory, the one created with favorOnly true.
     */
    fun invalidateUsable() {
        if (usableSourceFactory.itemLiveDataSource != null) {
            usableSourceFactory.itemLiveDataSource!!.invalidate()
        }
    }

    /**
     * Passes its flags unchanged to every source it creates. Older sources are dropped once
     * replaced, so an invalidation only reaches the current one.
     */
    class DrateTecSourceFactory(
        val scope: CoroutineScope,
        val orderByExpiryDate: Boolean,
        val favorOnly: Boolean
    ) : DataSource.Factory<Int, DrateTecModel>() {

        /**
         * Stays null until Paging first calls create().
         */
        var itemLiveDataSource: DrateTecDataSource? = null

        override fun create(): DataSource<Int, DrateTecModel> {
            // The source is stored before it is returned, so the invalidate methods act on the
            // source the list is actually reading.
            itemLiveDataSource = DrateTecDataSource(scope, orderByExpiryDate, favorOnly)
            return itemLiveDataSource!!
        }
    }
}
