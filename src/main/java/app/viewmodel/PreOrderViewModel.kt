package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToCategoriesResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.PreOrderSorting

/**
 * Sorting and category filter of the pre-order product page. A selection is a pair of the option
 * and its label; null means nothing chosen.
 */
class PreOrderViewModel : ViewModel() {

    private val selectedSortingLive = MutableLiveData<Pair<PreOrderSorting, String>?>()
    val selectedSorting: LiveData<Pair<PreOrderSorting, String>?> get() = selectedSortingLive

    /** Label and category id; a null id stands for all categories. */
    private val selectedCategoryLive = MutableLiveData<Pair<String?, Int?>?>()
    val selectedCategory: LiveData<Pair<String?, Int?>?> get() = selectedCategoryLive

    fun selectSorting(sorting: Pair<PreOrderSorting, String>?) {
        selectedSortingLive.value = sorting
    }

    fun selectCategory(category: Pair<String?, Int?>?) {
        selectedCategoryLive.value = category
    }

    /**
     * The filter options: "all" first (null id), then the categories in their orderNo order with
     * the name in the app language.
     */
    fun categoryOptions(categories: ElvaToCategoriesResponse?, context: Context): List<Pair<String?, Int?>> =
        listOf<Pair<String?, Int?>>(Pair(context.getString(R.string.pre_order_filtering_all), null)) +
                categories.orEmpty()
                    .sortedBy { it.orderNo ?: Int.MAX_VALUE }
                    .map { Pair(pickByLanguage(it.nameEn, it.nameCn), it.id) }
}

/** Most expensive first; a missing price counts as 0. */
class HighestPriceComparator : Comparator<ElvaToProductsResponse.Product> {
    override fun compare(o1: ElvaToProductsResponse.Product, o2: ElvaToProductsResponse.Product) =
        (o2.price ?: 0.0).compareTo(o1.price ?: 0.0)
}

/** Cheapest first; a missing price counts as 0. */
class LowestPriceComparator : Comparator<ElvaToProductsResponse.Product> {
    override fun compare(o1: ElvaToProductsResponse.Product, o2: ElvaToProductsResponse.Product) =
        (o1.price ?: 0.0).compareTo(o2.price ?: 0.0)
}

/** Latest effective start date first; products without a readable date go last. */
class LatestProductComparator : Comparator<ElvaToProductsResponse.Product> {
    override fun compare(o1: ElvaToProductsResponse.Product, o2: ElvaToProductsResponse.Product) =
        startMillis(o2).compareTo(startMillis(o1))

    private fun startMillis(product: ElvaToProductsResponse.Product) =
        DateFormatter.ElvaToAPIDateFormat.toCalendar(product.effectiveDateStart, false)?.timeInMillis ?: Long.MIN_VALUE
}
