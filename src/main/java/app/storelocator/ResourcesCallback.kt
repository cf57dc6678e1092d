package app.storelocator

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.helpers.handleResponse
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources

/**
 * Used wherever a (Resources) -> Unit is expected. It renders the store list into owner.rv.
 */
class ResourcesCallback(
    private val owner: NearbyTabFragment
) : (Resources) -> Unit {
    override fun invoke(resources: Resources) {
        owner.handleResponse(
            resources,
            owner.getViewModel().storeListApi
        ) { list ->
            when (owner.listType) {
                ListType.LIST -> {
                    // Passing true removes and recycles the views of the old adapter.
                    owner.rv?.swapAdapter(
                        StoreListRecyclerViewAdapter(
                            owner.requireContext(),
                            list.map { it.toStoreListDto() },
                            callback = { storeNo ->
                                owner.clickHandler.onStoreSelected(storeNo)
                            }
                        ),
                        true
                    )
                    owner.rv?.layoutManager = LinearLayoutManager(owner.context)
                    owner.rv?.setHasFixedSize(true)

                    DividerItemDecoration(owner.requireContext(), DividerItemDecoration.VERTICAL).run {
                        // The default divider stays if the drawable does not resolve.
                        owner.requireContext().getDrawable(R.drawable.divider)?.let { storeListDivider ->
                            setDrawable(storeListDivider)
                        }
                        owner.rv?.addItemDecoration(this)
                    }
                }
                // The selectable list reports choices to owner and gets no divider decoration.
                ListType.SELECTABLE_LIST -> {
                    owner.rv?.swapAdapter(
                        SelectableStoreListRecyclerViewAdapter(owner.requireContext(), list.map { it.toStoreListDto() }, owner),
                        true
                    )
                    owner.rv?.layoutManager = LinearLayoutManager(owner.context)
                    owner.rv?.setHasFixedSize(true)
                }
            }
        }
    }
}
