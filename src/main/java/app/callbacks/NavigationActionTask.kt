/*
 * Performs one of three fragment actions chosen by mode. Each returns Unit except the last, which
 * builds and returns a checkout product section adapter.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.base.BaseDialogFragment
import app.cart2.ElvaToCheckoutProductSectionAdapter
import app.diff.ElvaToCartProductSectionDiffCallback
import elvato.ElvaToCheckoutFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemConfirmationFragment

class NavigationActionTask(val target: Fragment, val mode: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when(mode) {
            0 -> {
                // In every branch, a target that does not match the mode fails the cast with
                // ClassCastException.
                val fragment = target as BaseDialogFragment
                fragment.dismiss()
                return Unit
            }
            1 -> {
                val fragment = target as LuckyDrawRedeemConfirmationFragment
                val viewModel = fragment.viewModel
                // The store and remarks chosen on the form are sent with the prize's activity id.
                viewModel.doRedeemLuckyDrawSeat()
                return Unit
            }
            else -> {
                val fragment = target as ElvaToCheckoutFragment
                // This is the only mode whose result carries a value, so callers take the adapter
                // from invoke().
                return ElvaToCheckoutProductSectionAdapter(
                    fragment
                ).also {
                    it.setDiffCallback(ElvaToCartProductSectionDiffCallback())
                }
            }
            
        }
    }
}
