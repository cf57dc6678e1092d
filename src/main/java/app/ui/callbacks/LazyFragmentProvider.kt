/*
 * Supplies an action or object chosen by kind for a fragment or view. Kinds 0, 1 and 4 or higher
 * cause side effects and return Unit. Kinds 2 and 3 return a new ProductListListener or
 * AppDialogLauncher on each call instead of performing an action.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.ui.dialog.AppDialogLauncher
import app.productlist.ProductListListener
import com.pelnotro.loyalty.ui.custom.elvato.TabToolbarView
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment

class LazyFragmentProvider(private val kind: Int, private val target: Any) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = target as GiftingMiniSiteFragment
                // runOnUiThread runs the runnable at once when already on the UI thread. Otherwise
                // it is posted there.
                fragment.requireActivity().runOnUiThread(GiftingDispatchRunnable(fragment, 0))
                Unit
            }
            1 -> {
                val fragment = target as LuckyDrawRedeemFragment
                fragment.updateStoreAddresses()
                Unit
            }
            2 -> {
                val fragment = target as ElvaToSearchResultFragment
                // A new listener is built on each invoke around the fragment's helperManager, so
                // callers wanting one shared instance must keep the result.
                ProductListListener(fragment.helperManager)
            }
            3 -> {
                val fragment = target as ElvaToCartFragment
                AppDialogLauncher(fragment.childFragmentManager)
            }
            else -> {
                val view = target as TabToolbarView
                // The pop uses the nav controller found from this view.
                view.findNavController().popBackStack()
                Unit
            }
        }
    }
}
