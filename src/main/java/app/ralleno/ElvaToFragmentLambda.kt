/*
 * Routes a callback by kind to one of two fragments. Kind 0 feeds a search query into the search
 * view models. Any other kind hands a submit-order response to the hosting activity's response
 * handler.
 */
package app.ralleno

import app.base.BaseActivity
import app.base.BaseFragment
import app.belnoto.CheckoutErrorHandler
import app.belnoto.SubmitPaymentAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

class ElvaToFragmentLambda(
    val target: BaseFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ElvaToSearchResultFragment
                val query = p1 as String
                // The query goes to addSearchKeyword before it is set on queryLiveData, so it is
                // recorded before observers of that live data receive it.
                fragment.sharedViewModel.addSearchKeyword(query)
                fragment.searchResultViewModel.queryLiveData.value = query
            }
            else -> {
                val fragment = target as ElvaToCheckoutDigitalProductFragment
                val resources = p1 as Resources<ElvaToSubmitOrderResponse>?
                val activity = fragment.mainActivity
                // With no activity the response is dropped. Otherwise a null resources throws at
                // the non-null assertion, and the error handler and the success handler both get
                // this fragment and the same resources.
                if (activity != null) {
                    activity.handleRestfulAPIResponse(resources!!, onServerDefinedError = CheckoutErrorHandler(fragment, resources), onSuccess = SubmitPaymentAction(fragment, resources))
                }
            }
        }
    }
}
