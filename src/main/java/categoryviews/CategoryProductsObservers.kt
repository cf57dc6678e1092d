package categoryviews

import androidx.lifecycle.Observer
import app.download.FavoriteCache
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.api.response.ElvaToCategoryListResponse
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

/**
 * The category products request on the category products screen (kind 1): on success the
 * sub-category chips ("all" first) are set, keeping the chosen one, and the products are
 * filtered and sorted.
 */
class ProductsObserver(
    val fragment: ElvaToCategoryProductsFragment,
    val kind: Int
) : Observer<Resources<ElvaToCategoryListResponse>> {

    override fun onChanged(value: Resources<ElvaToCategoryListResponse>) {
        fragment.mainActivity?.handleRestfulAPIResponse(value) {
            val response = value.response
            FavoriteCache.cacheProductGroups(response?.productGroup)
            val items = listOf(SelectionItem<CategoryInfo>(true, fragment.getString(R.string.shop_easy_all_categories))) +
                response?.category?.childCategories.orEmpty().filterNotNull().map { SelectionItem(false, it.name.orEmpty(), it) }
            val categoryId = fragment.viewModel.categoryId
            val selected = items.firstOrNull { !it.isAll && it.data?.id == categoryId } ?: items.first()
            fragment.binding.viewSingleSelectCategory.setItems(items, selected)
            fragment.filterAndSortProducts()
        }
    }
}

/** A sub-category chip of the category products screen (kind 1): filters the products by it ("all": none). */
class CategorySelectedListener(
    val fragment: ElvaToCategoryProductsFragment,
    val kind: Int
) : (SelectionItem<*>) -> Unit {

    override fun invoke(item: SelectionItem<*>) {
        fragment.viewModel.categoryId = if (item.isAll) -1 else (item.data as CategoryInfo?)?.id ?: -1
        fragment.filterAndSortProducts()
    }
}
