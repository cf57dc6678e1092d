/*
 * Observes the pre-order stock resource and hands it, cast to a redeem exchange response, to the
 * fragment's handleResponse with the stock wrapper. Its action builds and invokes a
 * ResourceResponseHandler for that same resource.
 */
package kakao.ui

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment
import app.cart.checkout.ResourceResponseHandler

class KakaoPreOrderStockObserver(private val fragment: KakaoPreOrderConfirmationFragment) : Observer<Resources<*>>
{
    override fun onChanged(it: Resources<*>) {
        @Suppress("UNCHECKED_CAST")
        fragment.handleResponse(it as Resources<RedeemExchangeResponse>, fragment.viewModel.stockWrapper, action = { ResourceResponseHandler(fragment, it)() })

    }
}
