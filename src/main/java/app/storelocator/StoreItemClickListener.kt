package app.storelocator

import android.view.View
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import s3.e_2
import v3.b_2

class StoreItemClickListener(
    private val fragment: StoreListFragment
) : b_2 {

    override fun c(
        adapter: e_2<*, *>,
        view: View,
        position: Int
    ) {
        // Throws ClassCastException if the clicked item is not a ListData.
        val storeInfo = adapter.g(position)
            as StoreListResponse.ListData
        // The loading flag is raised before the selected store is published.
        fragment.viewModel.loadingState.value = true
        fragment.viewModel.storeListData.value = storeInfo
    }
}
