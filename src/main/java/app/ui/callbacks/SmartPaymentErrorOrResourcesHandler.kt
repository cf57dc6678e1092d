/*
 * Handles one callback result in one of three ways, picked by kind. An error body parsed with Gson
 * either redirects the gifting web view or is shown as a server error. A point reward list result
 * updates the refresh state and sort items before it reaches the point screen. A cart result goes
 * to the cart's checkout handling.
 */
package app.ui.callbacks

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.response.PointRewardListResponse
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment
import com.google.gson.Gson

/**
 * Kind 0 expects GiftingMiniSiteFragment with a ServerDefinedException. Kind 1 expects
 * PointInfoFragment with Resources. Any other kind expects ElvaToCartFragment.
 */
class SmartPaymentErrorOrResourcesHandler(val fragment: BaseFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(r: Any?): Any? = when (kind) {
        0 -> {
            val f = fragment as GiftingMiniSiteFragment
            val error = r as ServerDefinedException?
            try {
                // Any exception thrown while parsing, loading or showing the error is caught and
                // printed, so this branch still returns Unit.
                val body: SmartPaymentResponse? = Gson().fromJson(
                    error?.bodyString ?: "",
                    SmartPaymentResponseType().type
                )
                // Only a parsed state of exactly 300006 loads the redirect; a null body or any
                // other state falls through to showServerError with the original error.
                if (body?.state == 300006) {
                    f.binding.webView.loadUrl(body.data?.redirectUrl)
                } else {
                    f.showServerError(error)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Unit
        }
        1 -> {
            val f = fragment as PointInfoFragment
            val resources = r as Resources<*>?
            if (resources?.status != Status.LOADING)
                f.binding.swipeRefresh.isRefreshing = false
            f.viewModel.refreshSortItems()
            // This throws if r was null, after the spinner and the sort items have already run.
            @Suppress("UNCHECKED_CAST")
            f.handleResponse(resources!! as Resources<PointRewardListResponse>, f.viewModel.pointRewardListWrapper)
            Unit
        }
        else -> {
            val f = fragment as ElvaToCartFragment
            val resources = r as Resources<*>?
            @Suppress("UNCHECKED_CAST")
            f.handleCheckoutResponse(resources!! as Resources<ElvaToShoppingCartResponse>)
            Unit
        }
    }
}
