package app.ui.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment

class GiftingResourcesObserver(private val fragment: GiftingMiniSiteFragment) : Observer<Any> {

    override fun onChanged(it: Any?) {
        // Retries go through GiftingRetryAction kind 0; errors reach GiftingErrorAction with the
        // same Resources.
        fragment.handleResponse(it as Resources<*>, fragment.getSharedViewModel().giftingRequest, GiftingRetryAction(fragment, 0), GiftingErrorAction(fragment, it))
    }
}
