package app.point

import androidx.navigation.fragment.NavHostFragment
import app.ui.helpers.withMainActivity as ifMainActivity
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment

/**
 * Kind 0 opens redeem success and kind 1 passes true to setDrawerEnabledAndLocked from a toolbar.
 * Other kinds cancel the ElvaTo payment. The target type must match the kind.
 */
class DrateTecNavigationAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {

            0 -> {
                val fragment = target as PointRewardDetailFragment
                // With no redeem result the call does nothing.
                val redeemResult = fragment.viewModel.redeem.response?.data ?: return
                val action = PointRewardDetailToRedeemSuccessAction(redeemResult)
                NavHostFragment.findNavController(fragment).navigate(action)
            }

            1 -> {
                val toolbar = target as AppToolbar
                toolbar.context.ifMainActivity { activity ->
                    activity.setDrawerEnabledAndLocked(true)
                }
            }

            else -> {
                val fragment = target as ElvaToPaymentWebViewFragment
                fragment.onCancelPayment()
            }
        }
    }
}
