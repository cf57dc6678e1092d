/*
 * Hands a restock API result to the main activity; on success it re-runs the fragment's filter and
 * sort. It does nothing without a main activity.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRestockFragment

class RestockResourcesHandler(
    private val restockFragment: ElvaToRestockFragment
) : (Resources<*>) -> Unit {
    override fun invoke(resources: Resources<*>) {
        val activity = restockFragment.mainActivity
        activity?.let {
            it.handleRestfulAPIResponse(resources, onSuccess = { restockFragment.applyFilterAndSort() })
        }
    }
}
