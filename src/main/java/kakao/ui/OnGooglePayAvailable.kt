package kakao.ui

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment

/** Google Pay can pay on this device: it is offered again among the payment methods. */
class OnGooglePayAvailable(private val fragment: KakaoPreOrderDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.isGooglePayReady = true
        if (fragment.view != null) fragment.updatePaymentMethods()
    }
}

/** Google Pay cannot pay on this device: it is left out of the payment methods. */
class OnGooglePayUnavailable(private val fragment: KakaoPreOrderDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.isGooglePayReady = false
        if (fragment.view != null) fragment.updatePaymentMethods()
    }
}
