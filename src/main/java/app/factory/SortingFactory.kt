package app.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sorting.ElvaToSortingViewModel
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting

/** The sorting choices of one shop list and the one selected at first. */
interface SortingFactory {
    fun defaultSorting(): ElvaToSorting

    fun sortingOptions(): List<ElvaToSorting>
}

/** Product lists: best selling first, by price either way, or newest. */
class ProductSortingOptions : SortingFactory {
    override fun defaultSorting(): ElvaToSorting = ElvaToSorting.SearchResult.BestSelling

    override fun sortingOptions(): List<ElvaToSorting> = listOf(
        ElvaToSorting.SearchResult.BestSelling,
        ElvaToSorting.SearchResult.PriceAsc,
        ElvaToSorting.SearchResult.PriceDesc,
        ElvaToSorting.SearchResult.NewestProduct,
    )
}

/** Dated lists (orders, restock records): latest or oldest first. */
class GeneralSortingOptions : SortingFactory {
    override fun defaultSorting(): ElvaToSorting = ElvaToSorting.General.Latest

    override fun sortingOptions(): List<ElvaToSorting> = listOf(
        ElvaToSorting.General.Latest,
        ElvaToSorting.General.Oldest,
    )
}

/** Builds a screen's ElvaToSortingViewModel with that screen's sorting choices. */
class ElvaToSortingViewModelFactory(
    private val fragment: Fragment,
    private val sortingFactory: SortingFactory,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ElvaToSortingViewModel(sortingFactory) as T
}
