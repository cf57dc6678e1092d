/*
 * Passes each redeem-extra-code emission to the home fragment's handleResponse, with an error
 * handler and a success action both built around that same emission.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse
import com.pelnotro.loyalty.ui.fragment.HomeFragment

class HomeResourcesObserver(private val fragment: HomeFragment) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        fragment.handleResponse(it as Resources<RedeemExtraCodeResponse>, fragment.redeemExtraCodeViewModel.redeemExtraCodeApi, RedeemErrorHandler(it, fragment)::invoke, RedeemExtraCodeAction(it, fragment)::invoke)
    }
}
