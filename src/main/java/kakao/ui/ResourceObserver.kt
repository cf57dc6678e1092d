/*
 * Observes an untyped value and routes it by kind. Kind 0 treats the owner as a payment web view
 * fragment and handles the redeem exchange result with a RedeemResultAction. Any other kind treats
 * the owner as the forget-password OTP fragment and handles its request with a
 * ForgetPasswordRetryAction.
 */
package kakao.ui

import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPaymentWebViewFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment
import login.ForgetPasswordRetryAction

class ResourceObserver<T>(private val owner: T, private val kind: Int) : Observer<Any> 
    where T : BaseFragment
{
    override fun onChanged(it: Any) {
        when(kind) {
            0 -> {
                owner as KakaoPaymentWebViewFragment
                // Each branch casts the value to a resource first, so a value that is not a
                // resource throws a ClassCastException.
                it as Resources<*>
                @Suppress("UNCHECKED_CAST")
                owner.handleResponse(it as Resources<RedeemExchangeResponse>, owner.redeemViewModel.redeemExchangeWrapper, action = RedeemResultAction(owner, it))
            }
            else -> {
                owner as ForgetPasswordOTPFragment
                it as Resources<*>
                @Suppress("UNCHECKED_CAST")
                owner.handleResponse(it as Resources<BaseResponse>, owner.viewModel.forgetPasswordRequest, action = ForgetPasswordRetryAction(owner))
            }
        }
    }
}
