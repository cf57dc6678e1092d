/*
 * Routes a callback by kind. Kind 0 moves the search sort selector to the given position. Any
 * other kind sends a cart response to the activity's response handler, with a RefreshCartAction
 * run on success.
 */
package app.ralleno

import app.base.BaseActivity
import app.base.BaseFragment
import app.belnoto.RefreshCartAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

class ElvaToResultLambda(
    val target: BaseFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ElvaToSearchResultFragment
                // A null selection throws NullPointerException here.
                val selected = p1 as Int?
                fragment.binding.sortSelector.setSelection(selected!!)
            }
            else -> {
                val fragment = target as ElvaToCheckoutDigitalProductFragment
                val resources = p1 as Resources<ElvaToCartDigitalProductResponse>?
                val activity = fragment.mainActivity
                // Only an attached activity handles the response, and a null resources then fails
                // the non-null assertion. Unlike the submit-order path, no server-error handler is
                // passed here.
                if (activity != null) {
                    activity.handleRestfulAPIResponse(resources!!, onSuccess = RefreshCartAction(fragment, resources))
                }
            }
        }
    }
}
