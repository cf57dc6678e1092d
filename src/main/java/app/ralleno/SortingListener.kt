/*
 * Re-runs the restock fragment's filter and sort on every sorting change; the passed sorting value
 * is not used here.
 */
package app.ralleno

import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRestockFragment

class SortingListener(
    private val restockFragment: ElvaToRestockFragment
) : (ElvaToSorting) -> Unit {
    override fun invoke(sorting: ElvaToSorting) {
        restockFragment.applyFilterAndSort()
    }
}
