/*
 * Implements the fragment-result and item-click listener interfaces in one class keyed by id. A
 * fragment result is handled as a sorting choice for SortingController, whatever the id. Item
 * clicks go to a banner view's listener for id 1, or to a category menu fragment for any other id.
 */
package app.cart.checkout

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryMenuFragment

// Forwards fragment results and item clicks to the target, selected by id.
internal class ResultListener(private val id: Int, private val target: Any) : FragmentResultListener, OnItemClickListener {
    override fun onFragmentResult(key: String, bundle: Bundle): Unit {
        val controller = target as SortingController
        // A missing key gives 0, which selects the first sorting option. The position must be a
        // valid index into sortingOptions, or the lookup throws.
        val position = bundle.getInt("selectedPosition", 0)
        val sortingViewModel = controller.sortingViewModelProvider.value
        sortingViewModel.selectedSorting = sortingViewModel.sortingOptions[position]
        // The value is read back after it is stored, so the callback receives the newly chosen
        // sorting.
        controller.onSortingSelected(controller.sortingViewModelProvider.value.selectedSorting)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Unit {
        when (id) {
            1 -> {
                (target as MultiMediaBannerView<Any?>).listener?.onItemClick(target.bannerAdapter.getItem(position))
            }
            else -> {
                (target as ElvaToCategoryMenuFragment).refreshElvaToCategoryViewId(position)
            }
        }
    }
}
