package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.paging.EventDataSource
import com.pelnotro.loyalty.data.api.model.EventModel
import app.paging2.e_2
import androidx.paging.LivePagedListBuilder
import app.paging2.h_2

class EventViewModel : BaseViewModel() {
    /**Essential components to manage pagedList*/
    val dataSourceFactory: EventDataSourceFactory
    val pagedList: LiveData<h_2<EventModel>>

    var refreshing = false

    init {
        val pageListConfig = h_2.b_2(5, 5, 15)

        // The factory is handed the view model scope, so the data sources it creates share that
        // scope.
        dataSourceFactory = EventDataSourceFactory(viewModelScope)
        pagedList = LivePagedListBuilder(dataSourceFactory, pageListConfig).a
    }

    class EventDataSourceFactory(private val scope: m1.a_2) : e_2.a_2<Int, EventModel>() {
        lateinit var dataSource: EventDataSource
        /**
         * Each call creates a fresh data source and overwrites dataSource. Reading dataSource
         * before the first call throws.
         */
        override fun a(): e_2<Int, EventModel> {
            dataSource = EventDataSource(scope)
            return dataSource
        }
    }
}
