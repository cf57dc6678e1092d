/*
 * Bundles four zero-argument actions behind one function type, choosing the branch by the id given
 * at construction and casting the target to the type that branch expects. Branch 0 builds the
 * view-model factory that SortingController uses for its sorting view model. The other branches
 * act on a pre-order fragment, a login fragment or a banner view.
 */
package app.cart.checkout

import app.adapter.MultiMediaBannerAdapter
import app.base.BaseFragment
import app.factory.ElvaToSortingViewModelFactory
import app.ui.helpers.showOutOfDrateTecDialog
import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

// Runs one of several actions on the target, selected by id.
internal class ActionLambda(private val id: Int, private val target: Any) : () -> Any {
    override operator fun invoke(): Any {
        when (id) {
            0 -> {
                // Each id must be paired with a target of the matching type, or the cast throws
                // ClassCastException.
                val controller = target as SortingController
                return ElvaToSortingViewModelFactory(controller.fragment, controller.adapter)
            }
            1 -> {
                val fragment = target as KakaoPreOrderDetailFragment
                // The dialog appears only once a kakao option is set; either way the action
                // returns Unit.
                if (fragment.preOrderViewModel.kakaoOption != null) {
                    showOutOfDrateTecDialog(fragment.childFragmentManager, fragment)
                }
                return Unit
            }
            2 -> {
                val fragment = target as LoginFragment
                fragment.hideKeyboard()
                // The keyboard is hidden before the back press while the fragment is still
                // attached, and activity may already be null here.
                fragment.activity?.onBackPressed()
                return Unit
            }
            else -> {
                val view = target as MultiMediaBannerView<*>
                return view.bannerAdapter
            }
        }
    }
}
