/*
 * Observes the pre-order check resource and passes it, cast to a redeem checking response, to the
 * fragment's handleResponse with the pre-order wrapper. Each time the action runs it builds a new
 * kind 1 ResponseActionHandler and invokes it.
 */
package kakao.ui

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedeemCheckingResponse
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment
import app.cart.checkout.ResponseActionHandler

class KakaoPreOrderResourceObserver(private val fragment: KakaoPreOrderConfirmationFragment) : Observer<Resources<*>>
{
    override fun onChanged(it: Resources<*>) {
        @Suppress("UNCHECKED_CAST")
        fragment.handleResponse(it as Resources<RedeemCheckingResponse>,
            fragment.viewModel.preOrderWrapper,
            action = { ResponseActionHandler(1, it, fragment)() }
        )
    }
}
