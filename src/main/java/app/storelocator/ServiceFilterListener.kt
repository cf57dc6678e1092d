/*
 * Turns service-filter view callbacks into filter updates: each selection or deselection rewrites
 * the single service held in the shared StoreListFilter, then asks the list fragment to apply it.
 */
package app.storelocator

import com.pelnotro.loyalty.data.model.enumeration.StoreService
import com.pelnotro.loyalty.ui.custom.StoreServiceFilterView
import app.viewmodel.StoreListFilter

class ServiceFilterListener(
    private val filterState: StoreListFilter,
    private val fragment: StoreListFragment,
) : StoreServiceFilterView.StoreServiceListener {

    override fun onServiceSelected(service: StoreService) {
        filterState.service = service
        fragment.onFilterChanged()

    }

    override fun onServiceDeselected(service: StoreService) {
        // Any deselection clears the filter, whichever service is passed, because only one service
        // is held at a time.
        filterState.service = null
        fragment.onFilterChanged()


    }
}
