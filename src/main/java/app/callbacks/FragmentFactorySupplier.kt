/*
 * Acts as a function for fragment code that, depending on kind, either returns a coupon result and
 * closes a bottom sheet, builds the home screen's content adapter, or builds a checkout view model
 * factory. The return type is Any. Kind 0 yields the Unit from dismiss, while the other kinds
 * yield the new objects, so the value must be cast before use.
 */
package app.callbacks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelnotro.loyalty.ui.dialog.ElvaToCouponBottomSheetDialog
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutFragment
import app.home.HomeContentAdapter
import app.viewmodel.HomeViewModel
import app.factory.ViewModelFactory as ElvaToCheckoutViewModelFactory

/** The checkout view models are built with the screen's payment method view model. */
private val ElvaToCheckoutFragment.repository get() = paymentViewModel

class FragmentFactorySupplier(
    private val fragment: Fragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val target = fragment as ElvaToCouponBottomSheetDialog
                // The coupon array is handed to parentFragmentManager under the "coupon" key
                // before the dialog is dismissed.
                target.parentFragmentManager.setFragmentResult(
                    "coupon",
                    bundleOf("coupon" to target.argsLazy.value.coupons)
                )
                // The result is set before dismiss, while parentFragmentManager is still reachable
                // from the dialog.
                target.dismiss()
            }
            1 -> {
                val fragment = fragment as HomeFragment
                HomeContentAdapter(
                    fragment.viewLifecycleOwner,
                    fragment.lifecycleScope,
                    fragment.homeViewModel
                )
            }
            else -> {
                val fragment = fragment as ElvaToCheckoutFragment
                // Takes the payment view model, the fragment itself, and its arguments Bundle,
                // which may be null.
                ElvaToCheckoutViewModelFactory(
                    fragment.repository,
                    fragment,
                    fragment.arguments
                )
            }
        }
    }
}
