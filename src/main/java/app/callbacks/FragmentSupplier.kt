/*
 * A no-argument callback that runs one of four fragment actions by type. It schedules a transient
 * message dialog to close itself, builds a PictureSaver for the member privileges web view,
 * navigates up from point records, or fills the empty cart's recommended list. Only type 1 returns
 * an object; the other types return Unit.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.download.PictureSaver
import app.ui.callbacks.MemberPrivilegesLoadAction
import com.pelnotro.loyalty.ui.dialog.TransientMessageDialogFragment
import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToEmptyCartFragment
import com.pelnotro.loyalty.databinding.FragmentShopEasyEmptyCartBinding

/** The empty cart's recommended product list. */
private val FragmentShopEasyEmptyCartBinding.layoutElvaToProductList get() = viewEveryoneIsBuying

class FragmentSupplier(val fragment: Fragment, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(type) {
            0 -> {
                val fragment = fragment as TransientMessageDialogFragment
                // postDelayed takes the duration in milliseconds. If the dialog has no view, no
                // dismissal is scheduled.
                fragment.view?.postDelayed({ fragment.dismiss() }, fragment.args.duration)
                Unit
            }
            1 -> {
                val fragment = fragment as MemberPrivilegesWebViewFragment
                // Both the load action and the TopButtonDialogResult of type 1 are built from this
                // same fragment.
                PictureSaver(fragment.requireContext(), MemberPrivilegesLoadAction(fragment), TopButtonDialogResult(fragment, 1))
            }
            2 -> {
                (fragment as PointRecordFragment).findNavController().navigateUp()
                Unit
            }
            else -> (fragment as ElvaToEmptyCartFragment).run {
                // When there are no product groups, an empty list is submitted so that old
                // items are cleared.
                binding.layoutElvaToProductList.productView.submitList( viewModel.productGroups ?: listOf() )
                Unit
            }
        }
    }
}
