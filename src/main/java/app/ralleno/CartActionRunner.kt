/*
 * Runs one of two click actions picked by kind, casting target to the type that branch needs, so a
 * target of the wrong type throws. Kind 0 drives the sort button of the redeem code list, and any
 * other kind forwards a detail click from a cart product.
 */
package app.ralleno

import app.callbacks.BottomCheckboxDialogFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment

/**
 * Kind 0 expects a ElvaToRedeemCodeListFragment; any other kind expects a
 * ElvaToCartProductView.
 */
class CartActionRunner(private val kind: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> with(target as ElvaToRedeemCodeListFragment) {
            val sortingViewModel = elvaToRedeemViewModel
            // Outside pending-selection mode the button opens the sorting picker; inside it, the
            // button leaves the mode and shows the codes again.
            if (!listViewModel.pendingSelection) {
                val sortingOptions = sortingViewModel.getSortingLabels(requireContext())
                val multiSelections = BottomCheckboxDialogFragment()
                // The checked index is the position of selectedSorting in sortingOptions, or -1 if
                // it is not in the list.
                multiSelections.arguments = BottomCheckboxDialogFragmentArgs(
                    sortingOptions.toTypedArray(),
                    requireContext().getString(R.string.pre_order_voucher_pending),
                    intArrayOf(
                        sortingViewModel.sortingOptions.indexOf(sortingViewModel.selectedSorting)),
                    true,
                    "",
                ).toBundle()
                multiSelections.show(childFragmentManager, "")
            } else {
                // Switch back to the unused codes, and reset the selections
                listViewModel.pendingSelection = false
                with(adapter) {
                    disabled = false
                    clearSelections()
                }
                showCodes(listViewModel.selectItems())
            }
        }
        else -> with(target as ElvaToCartProductView) {
            // Only an Invalid state with isDetailNavigationEnabled false blocks the click; any
            // other state, or a null product, casts to null and lets the click through.
            if ((product?.state?.validationState as? ElvaToCartProduct.ValidationState.Invalid)
                    ?.isDetailNavigationEnabled != false) {
                cartProductActionListener?.onDetailClick(product?.sectionId, product?.productId ?: -1, product?.productGroupId)
            }
        }
    }
}
