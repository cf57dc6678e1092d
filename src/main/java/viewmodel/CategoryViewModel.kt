package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.elvato.mapping.CategoryToSelectionItem
import app.elvato.mapping.OrderNoComparator
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.InitElvaToCategory
import com.pelnotro.loyalty.data.model.SelectionItem

/** The category filter of the search results: "all" and the categories of the found product groups. */
class CategoryViewModel : BaseViewModel() {

    val categories = MutableLiveData<List<SelectionItem<CategoryInfo>>>()

    /** Builds the filter items of [groups]: "all" first, then each category once, by order number. */
    fun setCategoriesFrom(context: Context, groups: List<ElvaToProductGroup>) {
        @Suppress("UNCHECKED_CAST")
        val order = OrderNoComparator(0) as Comparator<InitElvaToCategory>
        val items = groups.flatMap { it.productCategories.orEmpty().filterNotNull() }
            .distinctBy { it.id }
            .sortedWith(order)
            .map(CategoryToSelectionItem())
        categories.value = listOf(SelectionItem<CategoryInfo>(true, context.getString(R.string.shop_easy_all_categories))) + items
    }
}
