package app.callbacks

import androidx.fragment.app.Fragment
import app.base.BaseDialogFragment
import app.cart2.ElvaToCheckoutProductSectionAdapter
import app.diff.ElvaToCartProductSectionDiffCallback
import elvato.ElvaToCheckoutFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemConfirmationFragment

/**
 * Only the last branch returns a value, a new checkout adapter. Modes 0 and 1 return Unit.
 */
class NavigationActionTask(val target: Fragment, val mode: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when(mode) {
            0 -> {
                val fragment = target as BaseDialogFragment
                fragment.dismiss()
                return Unit
            }
            1 -> {
                val fragment = target as LuckyDrawRedeemConfirmationFragment
                val viewModel = fragment.getViewModel()
                val currentPos = fragment.navArgs.value.position
                // The position from the navigation arguments is sent with the remarks text, which
                // may be null.
                viewModel.redeemLotteryGift(currentPos, fragment.getBinding().redeemForm.remarksInput.text?.toString())
                return Unit
            }
            else -> {
                val fragment = target as ElvaToCheckoutFragment
                return ElvaToCheckoutProductSectionAdapter(
                    fragment
                ).also {
                    // The adapter is configured with a new diff callback before it is returned.
                    it.setDiffCallback(ElvaToCartProductSectionDiffCallback())
                }
            }
            
        }
    }
}
