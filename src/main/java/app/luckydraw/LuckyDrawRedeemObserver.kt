/*
 * Forwards each store list update to the redeem fragment's handleResponse, paired with the view
 * model's storeListRequest. The action passed along is a LazyFragmentProvider built from 1 and the
 * fragment.
 */
package app.luckydraw

import androidx.lifecycle.Observer
import app.ui.callbacks.LazyFragmentProvider
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment

class LuckyDrawRedeemObserver(val fragment: LuckyDrawRedeemFragment) :
    Observer<Resources<StoreListResponse>> {
    override fun onChanged(it: Resources<StoreListResponse>) {
        with(fragment) {
            handleResponse(it, viewModel.storeListRequest, null,
                action = LazyFragmentProvider(1, this)::invoke)
        }
    }
}
