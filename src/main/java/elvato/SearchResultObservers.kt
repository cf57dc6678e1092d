package elvato

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/** Shows the searched query in the search result screen's search box. */
class CartCountObserver(val fragment: ElvaToSearchResultFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.binding.viewAppToolbar.setQueryText(value)
    }
}

/**
 * Fills the category filter of the search result screen, keeping the chosen category selected
 * while it is still among them (else "all", the first item).
 */
class CategoriesObserver(val fragment: ElvaToSearchResultFragment) : Observer<List<SelectionItem<CategoryInfo>>> {
    override fun onChanged(value: List<SelectionItem<CategoryInfo>>) {
        val categoryId = fragment.searchResultViewModel.categoryId
        val selected = value.firstOrNull { !it.isAll && it.data?.id == categoryId } ?: value.firstOrNull()
        fragment.binding.viewSingleSelectCategory.setItems(value, selected)
    }
}

/** A product group's favourite state changed on the search result screen: its tiles are redrawn. */
class ElvaToResultCallback(val fragment: ElvaToSearchResultFragment, val kind: Int) : (Int?) -> Unit {
    override fun invoke(productGroupId: Int?) {
        fragment.binding.viewProductList.refreshItem(productGroupId)
        fragment.binding.viewEveryoneIsBuying.productView.refreshItem(productGroupId)
    }
}
