/*
 * Observes paged-list emissions for two list screens. Each emission is submitted to the fragment's
 * adapter and stops the swipe-refresh spinner. A completion listener is then hooked onto the data
 * source factory's current source. For events that listener is EventListCallback, so the deep-link
 * and single-event handling runs after each load.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.model.DrateTecModel as DrateTecDetailModel
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.ui.fragment.EventFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import dratetec.DrateTecListResultCallback
import app.ui.helpers.logJson
import androidx.paging.PagedList as PagedListBase

/**
 * type 0 needs an EventFragment, any other type an DrateTecListFragment; the value must be a
 * PagedListBase of the matching model.
 */
class ListDataObserver(val owner: BaseFragment, val type: Int) : Observer<Any?>{
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> (owner as EventFragment).let {
                it.adapter.submitList(o as PagedListBase<EventModel>)
                it.binding.swipeRefresh.isRefreshing = false
                it.eventState.dataSourceFactory.let { factory ->
                    val listener = EventListCallback(it)
                    // The logged flag shows whether the factory has created its source yet.
                    logJson("setOnFinishedListener , isDataSourceInitialized : ${factory.pagedList != null}", factory)
                    // A new EventListCallback is built and assigned on each emission, replacing
                    // any earlier one. While the factory's pagedList is still null, no listener is
                    // attached.
                    factory.pagedList?.loader = listener
                }
            }
            else -> (owner as DrateTecListFragment).let {
                it.stampListAdapter.submitList(o as PagedListBase<DrateTecDetailModel>)
                it.binding.swipeRefresh.isRefreshing = false
                it.viewModel.pagingSourceFactory.let { factory ->
                    val callback = DrateTecListResultCallback(it)
                    // Same rule: skipped while itemLiveDataSource is null.
                    factory.itemLiveDataSource?.listener = callback
                }
            }
        }
    }
}
