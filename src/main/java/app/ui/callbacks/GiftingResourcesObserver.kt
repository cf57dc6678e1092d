package app.ui.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment

class GiftingResourcesObserver(private val fragment: GiftingMiniSiteFragment) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // Server errors go through SmartPaymentErrorOrResourcesHandler kind 0; a success loads the redirect
        // page through CartResultTask with the same Resources.
        @Suppress("UNCHECKED_CAST")
        fragment.handleResponse(it as Resources<SmartPaymentResponse>, fragment.sharedViewModel.smartPaymentApi, { e -> SmartPaymentErrorOrResourcesHandler(fragment, 0)(e) }, { CartResultTask(fragment, it)() })
    }
}
