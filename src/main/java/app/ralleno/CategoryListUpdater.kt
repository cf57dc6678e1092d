/*
 * Refreshes the search page's category selector once a product group response arrives. The groups
 * are cached, and a non-empty response builds an "all categories" entry followed by the unique,
 * ordered categories of the repository's current groups, then reselects the view model's chosen
 * category. An empty or null response instead gives the category view model an empty list. Both
 * paths then apply sorting, and the filter button is shown only for a non-empty response.
 */
package app.ralleno

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment
import app.download.FavoriteCache
import app.orders.sort.ChainedComparator
import app.elvato.mapping.CategoryIdSelector
import app.elvato.mapping.CategoryToSelectionItem
import app.elvato.mapping.OrderNoComparator
import app.elvato.mapping.ProductCategoriesMapper
import app.ui.helpers.setVisible

class CategoryListUpdater(
    public final val resources: Resources<List<ElvaToProductGroup>>,
    public final val fragment: ElvaToSearchResultFragment
) : () -> Unit {
    override fun invoke() {
        FavoriteCache.cacheProductGroups(this.resources.response)
        // A null response counts as empty, so null and an empty list both take the else branch.
        val empty: Boolean = (this.resources.response ?: emptyList()).isEmpty()
        if (!empty) {
            val searchResultViewModel = this.fragment.searchResultViewModel
            val context = this.fragment.requireContext()
            val repository = searchResultViewModel.productGroupRepository
            val list = ArrayList<SelectionItem<CategoryInfo>>()
            list.add(SelectionItem(true, context.getString(R.string.shop_easy_all_categories)))
            // Categories come from the repository's product groups, not from this.resources; a
            // null response there leaves only the "all categories" entry.
            val response = repository.productGroups.response
            if (response != null) {
                // Unique categories of all product groups, sorted and mapped to selection items
                val categoryToSelectionItem = response.asSequence()
                    .flatMap(ProductCategoriesMapper())
                    .filterNotNull()
                    .distinctBy(CategoryIdSelector())
                    .sortedWith(ChainedComparator(OrderNoComparator(0), 1))
                    .map(CategoryToSelectionItem())

                for (item in categoryToSelectionItem) {
                    list.add(item)
                }
            }
            val selector = this.fragment.binding.viewSingleSelectCategory
            selector.setItems(list, null)
            val index = list.indexOfFirst {
                (it.data as CategoryInfo?)?.id == this.fragment.searchResultViewModel.selectedCategoryId
            }
            // When no entry's id equals selectedCategoryId, for example a category missing from a
            // new search, index 0 (the "all categories" entry) is selected.
            if (index != -1) {
                selector.setSelectedItem(list[index])
            } else {
                selector.setSelectedItem(list[0])
            }
        } else {
            this.fragment.categoryViewModel.setCategoriesFrom(this.fragment.requireContext(), emptyList())
        }
        this.fragment.applySorting()
        val b = this.fragment.binding.btnFilter
        val obj = this.resources.response
        b.setVisible(
            obj != null && !obj.isEmpty()
        )
    }
}
