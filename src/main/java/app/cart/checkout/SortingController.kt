/*
 * Keeps a fragment's sorting choice in an ElvaToSortingViewModel and passes it to and from a
 * SortingDialogFragment. showSortingDialog sends the current index and the option labels to the
 * dialog. The dialog's result under the key sorting comes back through ResultListener, which
 * stores the chosen option and calls onSortingSelected. Because init registers the listener
 * against viewLifecycleOwner, the controller must be created after the fragment's view exists.
 */
package app.cart.checkout

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.factory.SortingFactory
import app.sorting.ElvaToSortingViewModel
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment

class SortingController(
    val fragment: BaseFragment,
    val adapter: SortingFactory,
    val onSortingSelected: (ElvaToSorting) -> Any?
) : SortingHandler {
    @Suppress("UNCHECKED_CAST")
    val sortingViewModelProvider = fragment.viewModels<ElvaToSortingViewModel>(
        { fragment },
        factoryProducer = ActionLambda(0, this) as () -> ViewModelProvider.Factory
    )

    init {
        // Listen for sorting changes
        fragment.childFragmentManager.setFragmentResultListener(
            "sorting",
            fragment.viewLifecycleOwner,
            ResultListener(0, this)
        )
    }

    override fun showSortingDialog() {
        val sortingViewModel = sortingViewModelProvider.value
        // indexOf returns -1 when the selected sorting is not in the options, and that value is
        // passed to the dialog as it is.
        val selectedIndex = sortingViewModel.sortingOptions.indexOf(sortingViewModel.selectedSorting)
        val sortingOptions =
            sortingViewModelProvider.value.getSortingLabels(fragment.requireContext()).toTypedArray()

        val args = Bundle()
        args.putInt("selectedPosition", selectedIndex)
        args.putString("title", null)
        args.putStringArray("optionList", sortingOptions)
        val dialog = SortingDialogFragment()
        dialog.arguments = args
        dialog.show(fragment.childFragmentManager, null)
    }

    override fun getSelectedSorting(): ElvaToSorting = sortingViewModelProvider.value.selectedSorting
}
