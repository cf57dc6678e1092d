/*
 * Responds to a step change or a category selection on one of two fragments, chosen by the id
 * given at construction. For the questionnaire, steps 1 to 3 show the matching page and step 4
 * opens the delete confirmation. For the products fragment, it stores the chosen category on the
 * view model and then runs filtering and sorting again.
 */
package app.callbacks3

import android.view.View

import app.base.BaseFragment

import com.pelnotro.loyalty.data.api.model.CategoryInfo
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment
import sorting.ShopEasyCategoryProductsViewModel

/** The category whose products are shown (-1 for all of them). */
private var ShopEasyCategoryProductsViewModel.selectedCategoryId: Int?
    get() = categoryId
    set(value) { categoryId = value }

/**
 * With id 0 the target must be a DeleteAccountQuestionnaireFragment and the argument an Int step.
 * Any other id expects a ElvaToCategoryProductsFragment and a SelectionItem. A wrong type throws
 * ClassCastException.
 */
class FragmentSelectionListener(
    private val target: BaseFragment,
    private val id: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                val fragment: DeleteAccountQuestionnaireFragment = target as DeleteAccountQuestionnaireFragment
                // A null step does nothing at all, and no page is hidden.
                val step = p1 as Int?
                if (step != null) {
                    val stepValue: Int = step
                    // Every step except 4 hides all three pages first, so at most one page is
                    // visible after the branches below. Step 4 leaves the pages as they were.
                    if (stepValue != 4) {
                        fragment.binding.llPageOne.setVisibility(View.GONE)
                        fragment.binding.llPageTwo.setVisibility(View.GONE)
                        fragment.binding.llPageThree.setVisibility(View.GONE)
                    }
                    // Example: step 2 hides all three pages, then makes page two visible. A value
                    // such as 5 hides every page and shows none.
                    if (stepValue != 1) {
                        if (stepValue != 2) {
                            if (stepValue != 3) {
                                if (stepValue == 4) {
                                    fragment.showDeleteConfirmDialog()
                                }
                            } else {
                                fragment.binding.llPageThree.setVisibility(View.VISIBLE)
                            }
                        } else {
                            fragment.binding.llPageTwo.setVisibility(View.VISIBLE)
                        }
                    } else {
                        fragment.binding.llPageOne.setVisibility(View.VISIBLE)
                    }
                }
            }
            else -> {
                val productsFragment = target as ElvaToCategoryProductsFragment
                val item = p1 as SelectionItem<*>
                if (item.isAll) {
                    productsFragment.viewModel.selectedCategoryId = -1
                } else {
                    // If the data is null or its id is null, the earlier category is kept, but
                    // filtering below still runs.
                    val data: CategoryInfo? = item.data as CategoryInfo?
                    if (data?.id != null) {
                        productsFragment.viewModel.selectedCategoryId = (item.data as CategoryInfo).id
                    }
                }
                // This runs on every selection, including when the category did not change.
                productsFragment.filterAndSortProducts()
            }
        }
    }
}
