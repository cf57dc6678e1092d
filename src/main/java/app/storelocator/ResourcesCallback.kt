package app.storelocator

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.StoreListResponse

/**
 * Store list result of the nearby tab. A successful list swaps the loading view for the empty
 * view once, then shows the stores through the tab's filter.
 */
class ResourcesCallback(
    private val owner: NearbyTabFragment
) : Observer<Resources<StoreListResponse>> {
    override fun onChanged(value: Resources<StoreListResponse>) {
        owner.handleResponse(value, owner.sharedViewModel.storeListApi, action = {
            if (!owner.loaded) {
                owner.loaded = true
                owner.adapter.emptyLayout?.removeAllViews()
                owner.adapter.setEmptyView(R.layout.fragment_store_locator_empty)
            }
            owner.onFilterChanged()
        })
    }
}
