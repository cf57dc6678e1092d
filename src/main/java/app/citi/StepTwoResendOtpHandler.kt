package app.citi

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionResendOtpResponse
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.CitiOTPFailedAction
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawEventBinding

/** The activity detail the event layout shows, held on the layout's root as a layout variable is. */
private var FragmentLuckyDrawEventBinding.activityDetail: LotteryActivityDetailResponse?
    get() = root.tag as? LotteryActivityDetailResponse
    set(value) { root.tag = value }

// Type 0 applies a successful OTP resend; any other type shows a loaded lucky draw activity.
class StepTwoResendOtpHandler(
    private val type: Int,
    private val resources: Resources<*>,
    private val fragment: BaseFragment,
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                fragment as CitiPointConversionStepTwoFragment

                // The message is stored even when the result is invalid, and a null response or
                // data stores null.
                fragment.viewModel.otpReference =
                    (resources.response as CitiPointConversionResendOtpResponse?)?.data?.message

                // A null response or null data counts as invalid.
                val isValid =
                    (resources.response as CitiPointConversionResendOtpResponse?)?.data?.isValid ==
                            true
                if (isValid) {
                    // On a valid result, the new flow id is stored as otpPhone and the resend
                    // countdown starts.
                    fragment.viewModel.otpPhone =
                        (resources.response as CitiPointConversionResendOtpResponse).data?.controlFlowId
                    fragment.startResendCountdown()
                } else {
                    // show message
                    fragment.showOtpFailedDialog(
                        action = CitiOTPFailedAction.Leave,
                        message = (resources.response as CitiPointConversionResendOtpResponse?)?.data?.message
                    )
                }

            }

            else -> {
                fragment as LuckyDrawEventFragment

                // The same response, possibly null, is both bound to the layout and passed to
                // bindActivityDetail.
                fragment.binding.activityDetail =
                    resources.response as LotteryActivityDetailResponse?
                fragment.bindActivityDetail(
                    resources.response as LotteryActivityDetailResponse?
                )
            }
        }
    }
}
