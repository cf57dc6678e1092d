/*
 * Dispatches one of three UI actions, chosen by an integer code: hiding the festive gifting
 * progress view, showing the checkout payment method, or toggling a cart product's favorite flag.
 * Every code other than 0 and 1 takes the cart product branch. Each branch casts target and throws
 * ClassCastException on a mismatch.
 */
package app.callbacks

import elvato.ElvaToCheckoutFragment
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberProcessingDialogFragment

// Runs the action selected by [kind] against [target].
internal class ViewActionInvoker(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as FestiveShareToMemberProcessingDialogFragment).hideGiftingProgressView()

            // A null paymentMethodState skips the copy and writes null back.
            1 -> (target as ElvaToCheckoutFragment).paymentViewModel.paymentMethodState.value =
                target.paymentViewModel.paymentMethodState.value?.copy(showPaymentMethod = true)

            else -> (target as ElvaToCartProductView).apply {
                // Only a revealed product is toggled. The new value is the inverse of isFavorite
                // with null read as false, so an unknown flag becomes true.
                if (product?.state?.isRevealed == true) {
                    cartProductActionListener?.onFavoriteToggled(
                        product?.productGroupId,
                        !(product?.state?.isFavorite ?: false)
                    )
                }
            }
        }
    }
}
