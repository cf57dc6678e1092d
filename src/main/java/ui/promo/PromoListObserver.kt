package ui.promo

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.fragment.callbacks.ErrorAndResourcesHandler
import app.fragment.callbacks.SuccessBindAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment

class PromoListObserver(
    val fragment: PromoDetailFragment,
) : Observer<Any> {
    /**
     * An event that is not a Resources throws ClassCastException. Errors go to handler kind 1, and
     * success binds this resource to the fragment.
     */
    override fun onChanged(event: Any?) {
        val resource = event as Resources<*>
        BaseFragment.handleResponse(
            fragment, resource, fragment.promoDetailVM.promotionDetail,
            errorAction = ErrorAndResourcesHandler(fragment, 1),
            successAction = SuccessBindAction(resource, fragment)
        )
    }
}
