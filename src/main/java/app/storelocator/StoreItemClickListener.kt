/*
 * Handles a tap on a store row by marking the shared view model as loading and publishing the
 * tapped store as the selected store data.
 */
package app.storelocator

import android.view.View
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class StoreItemClickListener(
    private val fragment: StoreListFragment
) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes the adapter holds StoreListResponse.ListData items; any other item type
        // throws ClassCastException.
        val storeInfo = adapter.getItem(position)
            as StoreListResponse.ListData
        // Loading is raised before the store is published.
        fragment.sharedViewModel.loadingState.value = true
        fragment.sharedViewModel.storeListData.value = storeInfo
    }
}
