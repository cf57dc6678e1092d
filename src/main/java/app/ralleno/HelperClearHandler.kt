/*
 * Opens the sorting dialog of the category products fragment, and does nothing when its
 * sortingController is null.
 */
package app.ralleno

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

class HelperClearHandler(val target: ElvaToCategoryProductsFragment) : () -> Unit {
    override fun invoke() {
        val listener = target.helperManager.sortingController
        if (listener != null) {
            listener.showSortingDialog()
        }

    }
}
