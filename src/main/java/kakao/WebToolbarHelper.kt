package kakao

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment

/** Back from an AliPay or PayMe payment page: asks whether to cancel the payment. */
class WebToolbarHelper(private val fragment: KakaoPaymentWebViewFragment) : () -> Unit {
    override fun invoke() {
        fragment.showCancelDialog()
    }
}
