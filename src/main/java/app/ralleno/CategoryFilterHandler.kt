/*
 * Applies a category picked from a selection list to the search result screen by storing its id on
 * the view model, or -1 for the "all" item, and then re-sorting.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

class CategoryFilterHandler(val fragment: ElvaToSearchResultFragment) : (SelectionItem<*>) -> Unit {

    override fun invoke(item: SelectionItem<*>) {
        fragment.run {
            if (item.isAll) {
                searchResultViewModel.selectedCategoryId = -1
            } else {
                (item.data as CategoryInfo?)?.id?.run {
                    // Only runs when data is a CategoryInfo with a non-null id; null data or id
                    // keeps the previous selection, but sorting still re-runs.
                    searchResultViewModel.selectedCategoryId = (item.data as CategoryInfo).id
                }
            }

            applySorting()
        }
    }
}
