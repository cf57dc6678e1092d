/*
 * Observes promotion detail results and passes each one to the fragment's handleResponse. The
 * error path goes through an ErrorAndResourcesHandler, and the success path through a
 * SuccessBindAction built on the same resource.
 */
package ui.promo

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.fragment.callbacks.ErrorAndResourcesHandler
import app.fragment.callbacks.SuccessBindAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PromotionDetailResponse
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment

class PromoListObserver(
    val fragment: PromoDetailFragment,
) : Observer<Any> {
    override fun onChanged(event: Any) {
        @Suppress("UNCHECKED_CAST")
        val resource = event as Resources<PromotionDetailResponse>
        // A new handler is built for each emitted value.
        val errorAction = ErrorAndResourcesHandler(fragment, 1)
        fragment.handleResponse(
            resource, fragment.viewModel.promotionDetail,
            { errorAction(it) },
            SuccessBindAction(resource, fragment)
        )
    }
}
