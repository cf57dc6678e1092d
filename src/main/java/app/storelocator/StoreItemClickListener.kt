package app.storelocator

import android.view.View
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.chad.library.adapter.base.BaseQuickAdapter as e_2
import com.chad.library.adapter.base.listener.OnItemClickListener as b_2

class StoreItemClickListener(
    private val fragment: StoreListFragment
) : b_2 {

    override fun onItemClick(
        adapter: e_2<*, *>,
        view: View,
        position: Int
    ) {
        // Throws ClassCastException if the clicked item is not a ListData.
        val storeInfo = adapter.getItem(position)
            as StoreListResponse.ListData
        // The loading flag is raised before the selected store is published.
        fragment.sharedViewModel.loadingState.value = true
        fragment.sharedViewModel.storeListData.value = storeInfo
    }
}
