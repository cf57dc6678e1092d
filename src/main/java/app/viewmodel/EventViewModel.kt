/*
 * Holds the paged list of events, which LivePagedListBuilder fills from EventDataSource instances
 * made by the nested factory using the view model's coroutine scope. Each invalidation makes the
 * paging library call create() again, which replaces dataSource, so callers reach the source now
 * in use through the factory.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.paging.EventDataSource
import com.pelnotro.loyalty.data.api.model.EventModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope

class EventViewModel : BaseViewModel() {
    /**Essential components to manage pagedList*/
    val dataSourceFactory: EventDataSourceFactory
    val pagedList: LiveData<PagedList<EventModel>>

    var refreshing = false

    init {
        // Pages hold 5 items, the next page is fetched when 5 items remain, and the first load
        // asks for 15 items, which is three pages.
        val pageListConfig = PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(5).setInitialLoadSizeHint(15).build()

        dataSourceFactory = EventDataSourceFactory(viewModelScope)
        pagedList = LivePagedListBuilder(dataSourceFactory, pageListConfig).build()
    }

    class EventDataSourceFactory(private val scope: CoroutineScope) : DataSource.Factory<Int, EventModel>() {
        lateinit var dataSource: EventDataSource

        /** The current data source, null before the first create(); invalidating it reloads the list. */
        val pagedList: EventDataSource? get() = if (::dataSource.isInitialized) dataSource else null
        override fun create(): DataSource<Int, EventModel> {
            // Keeping the newest instance lets pagedList return the source that is currently
            // feeding the list.
            dataSource = EventDataSource(scope)
            return dataSource
        }
    }
}
