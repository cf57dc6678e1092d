/*
 * Holds the sorting options and the current choice from SortingFactory, starting at its default;
 * getSortingLabels resolves each option's label resource through a Context and keeps the option
 * order.
 */
package app.sorting

import android.content.Context
import app.base.BaseViewModel
import app.factory.SortingFactory
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting

class ElvaToSortingViewModel(sortingFactory: SortingFactory) : BaseViewModel() {
    var selectedSorting: ElvaToSorting = sortingFactory.defaultSorting()
    val sortingOptions: List<ElvaToSorting> = sortingFactory.sortingOptions()

    fun getSortingLabels(context: Context) = sortingOptions
        .map { context.getString(it.labelRes) }
        .toCollection(ArrayList())
}
