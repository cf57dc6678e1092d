/*
 * Passes every favor-request resource, together with favorApi, to the fragment's handleResponse.
 * The observer keeps no state and makes exactly that one call per emission.
 */
package app.gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

internal class GiftListObserver(
    private val fragment: GiftListFragment,
) : Observer<Resources<BaseResponse>> {

    override fun onChanged(resources: Resources<BaseResponse>) {
        // No error callback and no success action are given.
        fragment.handleResponse(
            resources,
            fragment.viewModel.favorApi,
        )
    }
}
