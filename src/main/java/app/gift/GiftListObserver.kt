package app.gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

internal class GiftListObserver(
    private val fragment: GiftListFragment,
) : Observer<Resources> {

    override fun onChanged(resources: Resources) {
        // No error callback is given. Success runs GiftListRetryAction.
        fragment.handleResponse(
            resources = resources,
            favorApi = fragment.viewModel.favorApi,
            onError = null,
            onSuccess = GiftListRetryAction(),
        )
    }
}
