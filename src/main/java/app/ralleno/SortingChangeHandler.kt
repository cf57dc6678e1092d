/*
 * Filters and sorts the category products again on any sorting change; the sorting value passed in
 * is not used.
 */
package app.ralleno

import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

class SortingChangeHandler(val target: ElvaToCategoryProductsFragment) : (ElvaToSorting) -> Unit {
    override fun invoke(sorting: ElvaToSorting) {
        target.filterAndSortProducts()
    }
}
