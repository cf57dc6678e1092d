/*
 * Runs once a category product list response has arrived. It first caches the response's product
 * groups in FavoriteCache. If the category is valid, it sets the header title, builds a
 * single-select list of an "all categories" entry followed by the child categories, and restores
 * the selection from the view model's categoryId. It then re-filters the products. A missing or
 * invalid category logs a message and pops the fragment off the back stack.
 */
package app.ralleno

import app.ui.helpers.logMessage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.api.response.ElvaToCategoryListResponse
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment
import androidx.navigation.fragment.findNavController
import app.download.FavoriteCache

class CategoryProductsInit(
    private val resources: Resources<*>,
    private val fragment: ElvaToCategoryProductsFragment,
) : () -> Unit {

    override fun invoke() {
        FavoriteCache.cacheProductGroups((resources.response as ElvaToCategoryListResponse?)?.productGroup)

        if ((resources.response as ElvaToCategoryListResponse?)?.category?.isValid == true) {
            fragment.binding.header.title.text =
                (resources.response as ElvaToCategoryListResponse).category?.name
            val viewModel = fragment.viewModel
            val context = fragment.requireContext()
            // The child categories come from the view model's current products value, not from
            // this response object.
            val category = viewModel.products.value?.response?.category

            val selections = ArrayList<SelectionItem<CategoryInfo>>()
            // This first entry carries no data, so its id reads as null; that null id is what
            // stands for "all categories".
            selections.add(
                SelectionItem(
                    true,
                    context.getString(R.string.shop_easy_all_categories)
                )
            )
            if (category != null) {
                category.childCategories?.forEach {
                    // A null child still gets an entry, with an empty title and null data.
                    val title = it?.name ?: ""
                    val data = it
                    selections.add(SelectionItem(false, title, data))
                }
            }

            fragment.binding.viewSingleSelectCategory.apply {
                setItems(selections, null)
                // For example, if categoryId is 7 and the child with id 7 sits at index 2, index 2
                // is selected and 7 is kept. A null categoryId matches the "all" entry at index 0
                // first.
                var selectedIndex = selections.indexOfFirst {
                    (it.data as CategoryInfo?)?.id == viewModel.categoryId
                }
                if (selectedIndex != -1) {
                    setSelectedItem(selections[selectedIndex])
                    viewModel.categoryId = (selections[selectedIndex].data as CategoryInfo?)?.id
                } else {
                    // If no entry matches, the view falls back to "all categories" and categoryId
                    // is reset to null.
                    setSelectedItem(selections.first())
                    viewModel.categoryId = (selections.first().data as CategoryInfo?)?.id
                }
            }
            // This is called after categoryId is updated, so filtering sees the final selection.
            fragment.filterAndSortProducts()
        } else {
            fragment.logMessage(fragment, "Invalid category , pop back")
            fragment.findNavController().popBackStack()
        }
    }

}
