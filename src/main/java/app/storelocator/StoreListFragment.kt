/*
 * Base fragment for store lists that share one StoreViewModel across the nested store navigation
 * graph. Subclasses override onFilterChanged, which ServiceFilterListener calls. getSortedStores
 * reads the user's location and the API store list from that view model to stamp distances and
 * order the stores. setupRecycler wires a list to the adapter, with an empty placeholder and the
 * click and navigation listeners that call back into this fragment.
 */
package app.storelocator

import android.location.Location
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StoreListAdapter
import app.base.BaseFragment
import app.ui.decoration.EdgeSpacingItemDecoration
import app.viewmodel.ListDataDistanceComparator
import app.viewmodel.StoreViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.StoreListResponse

open class StoreListFragment(
    @LayoutRes
    layoutResId: Int,
) : BaseFragment(layoutResId) {
    var loaded = false

    /**
     * Scoped to the nested_nav_store graph, so every destination in that graph gets the same
     * instance while the graph is on the back stack.
     */
    val sharedViewModel: StoreViewModel by navGraphViewModels(R.id.nested_nav_store)

    // Called when the store service filter changes; does nothing by default
    open fun onFilterChanged() {}

    /**
     * With no known location, returns the API list unchanged and unsorted; otherwise writes each
     * store's distance into the shared item, then returns a new list ordered by the comparator.
     */
    fun getSortedStores(): List<StoreListResponse.ListData>? {
        //method to sort and append distance of device from store in meters
        val lastLocation = sharedViewModel.userLocation.value
        val storeList = sharedViewModel.storeListApi.response?.data
        if (lastLocation == null) {
            return storeList
        }
        // One Location object is reused for every store, with only its coordinates overwritten on
        // each pass.
        val storeCoordinate = Location("")
        storeList?.forEach {
            storeCoordinate.latitude = it.latitude
            storeCoordinate.longitude = it.longitude
            //adding distance in it
            val distance = lastLocation.distanceTo(storeCoordinate).toInt()
            it.distance = distance
        }
        // sortedWith builds a new list, so the API list keeps its order even though its items now
        // carry distances.
        return storeList?.sortedWith(ListDataDistanceComparator<StoreListResponse.ListData>())?.toMutableList()
    }


    fun setupRecycler(
        rvStoreList: RecyclerView,
        storeAdapter: StoreListAdapter
    ) {
        // This layout is shown while the adapter has no items; setEmptyText can later change its
        // text.
        storeAdapter.setEmptyView(R.layout.fragment_store_locator_empty_loading)
        rvStoreList.adapter = storeAdapter
        rvStoreList.layoutManager = LinearLayoutManager(
            rvStoreList.context, LinearLayoutManager.VERTICAL, false
        )
        rvStoreList.addItemDecoration(
            EdgeSpacingItemDecoration(
                EdgeSpacingItemDecoration.SpacingBuilder(
                    context = rvStoreList.context,
                    top = 10,
                    right = 0,
                    bottom = 20
                )
            )
        )


        storeAdapter.setOnItemClickListener(StoreItemClickListener(this))
        storeAdapter.navigator = StoreAdapterListener(this)

    }

    /**
     * Null-safe chain: does nothing if no empty layout is set or it has no tv_empty view.
     */
    fun StoreListAdapter.setEmptyText(text: String) {
        this.emptyLayout?.findViewById<TextView>(R.id.tv_empty)?.text = text
    }

}
