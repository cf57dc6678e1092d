package app.gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.gift.GiftDetailFragment

internal class GiftDetailObserver(
    private val fragment: GiftDetailFragment,
) : Observer<Resources> {

    override fun onChanged(resources: Resources) {
        // Every gift detail response goes through the fragment's shared handler, and errors show
        // the server error screen.
        fragment.handleResponse(
            resources = resources,
            favorApi = fragment.viewModel.giftDetailApi,
            onError = fragment::showServerError,
            onSuccess = GiftDetailSuccessAction(resources, fragment),
        )
    }
}
