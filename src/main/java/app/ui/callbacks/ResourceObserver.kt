/*
 * Observes two response streams by type. Type 0 sends the smart payment result through the
 * fragment's response handler. Any other type refreshes the point toolbar and the redeem button.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PointInfoResponse
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment

@Suppress("UNCHECKED_CAST")
class ResourceObserver(val owner: BaseFragment, val type: Int) : Observer<Any?>{
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> (owner as PaymentWebViewFragment).let { o as Resources<*>
                // The error callback runs inside runCatching, so a failing PaymentResponseAction
                // is printed instead of thrown. A success runs SmartPaymentRedirectAction.
                it.handleResponse(o as Resources<SmartPaymentResponse>, it.smartPaymentVm.smartPaymentApi, { e -> runCatching { PaymentResponseAction(e, it, o).invoke() }.onFailure { t -> t.printStackTrace() } }, { SmartPaymentRedirectAction(it, o).invoke() })
            }
            else -> (owner as PointRewardDetailFragment).let { o as Resources<*>?
                it.binding.pointInfoToolbar.updateInfo((o?.response as PointInfoResponse?)?.data)
                // The button state comes from the view model's current detail response, not from
                // this emission.
                it.updateRedeemButton(it.viewModel.pointRewardDetail.response?.data)
            }
        }
    }
}
