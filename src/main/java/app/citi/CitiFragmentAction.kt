/*
 * Bundles three unrelated deferred actions behind one Function0, choosing one by the integer type
 * and running it on the single target object when invoke is called. Depending on type, invoke
 * routes the point-conversion screen onward or to a login prompt, builds a sorting view-model
 * factory for the redeem-code list, or builds a swipe helper for a cart product view.
 */
package app.citi

import app.download.SessionState
import app.download.SwipeHelper
import app.navigation.findNavController
import app.factory.ElvaToSortingViewModelFactory
import app.elvato.listeners.ElvaToCartProductHolder
import app.ralleno.ElvaToRedeemCodeListFragment
import app.ui.helpers.showLoginRequiredDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionFragment

/**
 * type selects the branch and the class target must have; a mismatch throws ClassCastException.
 * Type 0 returns Unit, type 1 a ElvaToSortingViewModelFactory, and any other value a SwipeHelper.
 */
class CitiFragmentAction(private val type: Int, private val target: Any) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                target as CitiPointConversionFragment

                // Only a logged-in session moves on to step one; otherwise the login dialog is
                // shown with the point-conversion redirection.
                if (SessionState.isLoggedIn()) {
                    val navController = target.findNavController()
                    navController.navigate(R.id.action_frag_citi_point_conversion_to_frag_citi_point_conversion_step_one)
                } else {
                    target.showLoginRequiredDialog(RegisterRedirection.CITI_POINT_CONVERSION)
                }
                return Unit
            }
            1 -> {
                target as ElvaToRedeemCodeListFragment

                return ElvaToSortingViewModelFactory(target, ElvaToRedeemCodeListFragment.RedeemCodeSortingOptions())
            }
            else -> {
                target as ElvaToCartProductView

                val ctx = target.context
                val binding = target.binding
                // The helper is built on the card's main content and swipe-action views, with the
                // overlap width read from resources in pixels.
                return SwipeHelper(
                    ctx,
                    binding.cvMainContent,
                    binding.cvSwipeActions,
                    target.resources.getDimensionPixelSize(R.dimen.swipe_action_overlap_width)
                ).apply {
                    // The callback is attached after construction and receives the same cart view
                    // the helper was built from.
                    callback = ElvaToCartProductHolder(target)
                }
            }
        }
    }
}
