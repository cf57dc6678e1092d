/*
 * Routes a single-argument callback to one of four actions, picked by kind, each casting target
 * and the argument to the types that action needs. Kind 0 shows a product detail state and
 * refreshes its banner, kind 1 fills the cart list and leaves for the empty-cart screen when it is
 * empty, kind 2 starts logout after a confirmed dialog, and any other kind refreshes the toolbar's
 * point info. A wrong pairing of kind, target and argument fails at the cast with a
 * ClassCastException.
 */
package app.ralleno

import app.presenter.CardPresenter
import androidx.navigation.fragment.NavHostFragment as NavControllerExt
import androidx.navigation.NavOptions
import app.pointinfo.PointInfoRepository
import app.belnoto.ElvaToBaseFragment
import app.ui.dialog.AppDialogResult as DialogResult
import app.viewmodel.logoutFetch
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.model.ElvaToProductDetailUiState
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

// Shared callback whose behaviour is chosen by [kind]; [target] is the object it acts on.
class ElvaToCallback(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ElvaToProductDetailFragment
                val state = p1 as ElvaToProductDetailUiState
                with(fragment) { binding.viewDetail.setState(state) }
                val banners = state.productInfo?.bannerList
                // Kotlin != compares the lists with equals, so the banner is rebuilt only when its
                // content changes; a null bannerList against an empty dataList still counts as a
                // change and clears the banner.
                if (banners != with(fragment) { binding.viewMultiMediaBanner.dataList }) {
                    with(fragment) {
                        binding.viewMultiMediaBanner.updateBanner(banners.orEmpty())
                        // Auto-scroll starts only with two or more banners: a list of 2 scrolls, a
                        // list of 1 or null does not.
                        if ((banners?.size ?: 0) > 1) binding.viewMultiMediaBanner.startAutoScroll()
                    }
                }
            }

            1 -> {
                val fragment = target as ElvaToBaseFragment
                @Suppress("UNCHECKED_CAST")
                val items = p1 as List<ElvaToCartProduct>
                with(fragment) { productAdapter.setProducts(items, false) }
                // An empty cart list leaves this screen for the empty-cart destination.
                if (items.isEmpty()) {
                    val navOptions = NavOptions.Builder()
                        .setLaunchSingleTop(false)
                        .setPopUpTo(R.id.nested_nav_shop_easy_cart, true)
                        .setEnterAnim(-1)
                        .setExitAnim(-1)
                        .setPopEnterAnim(-1)
                        .setPopExitAnim(-1)
                        .build()
                    NavControllerExt.findNavController(fragment).navigate(
                        R.id.frag_shop_easy_empty_cart,
                        null,
                        navOptions)
                }
            }

            2 -> {
                val presenter = target as CardPresenter
                val result = p1 as DialogResult
                // Any other dialog result ends without a request.
                if (result is DialogResult.Confirmed) {
                    presenter.settingsViewModel.logoutRequest.startRequest(::logoutFetch)
                }
            }

            else -> {
                val toolbar = target as MainToolbarView
                val memberModel = p1 as MemberModel
                // The point info is read from PointInfoRepository on each call, not passed in with
                // the member.
                val pointInfo = PointInfoRepository.getPointInfo()
                toolbar.updatePointInfo(ToolbarType.Main.PointInfoMain, memberModel, pointInfo)
            }
        }
    }
}
