/*
 * Forwards each gift-detail resource to fragment.handleResponse with the giftDetailApi request,
 * showServerError as the error handler and a success lambda that binds response?.data, which is
 * null when the response is null.
 */
package app.gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.SingleGiftResponse
import com.pelnotro.loyalty.ui.fragment.gift.GiftDetailFragment

internal class GiftDetailObserver(
    private val fragment: GiftDetailFragment,
) : Observer<Resources<SingleGiftResponse>> {

    override fun onChanged(resources: Resources<SingleGiftResponse>) {
        fragment.handleResponse(
            resources,
            fragment.viewModel.giftDetailApi,
            fragment::showServerError,
            { fragment.bindGift(resources.response?.data) },
        )
    }
}
