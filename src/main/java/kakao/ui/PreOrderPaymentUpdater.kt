package kakao.ui

import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment

/** Stores the payment method checked on the pre-order detail screen, or null when none is. */
class PreOrderPaymentUpdater(private val fragment: KakaoPreOrderDetailFragment) : (DimmableCheckBoxModel<PaymentMethod>?) -> Unit {
    override fun invoke(model: DimmableCheckBoxModel<PaymentMethod>?) {
        fragment.preOrderViewModel.paymentMethod = model?.data
    }
}
