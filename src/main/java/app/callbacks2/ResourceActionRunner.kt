/*
 * Runs a follow-up step once a Resources result arrives, choosing the screen by caseIndex, and
 * always returns Unit. Case 0 reads the settings response on the splash screen. It stores the
 * floating icons, then shows either the update dialog or the update reminder dialog, or else
 * continues to the token check or the API-level check. Case 1 handles Citi OTP verification: on
 * success it navigates to step three with the OTP data, and on failure it maps the resend and
 * attempt flags to an action for the failure dialog. Case 2 stores the lottery prize and opens the
 * game. Any other index sets the voucher list background and rebinds every item.
 */
package app.callbacks2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.download.MemberSession
import app.download.SessionState
import app.viewmodel.SplashViewModel
import app.viewmodel.checkTokenFetch
import app.ralleno.ElvaToRedeemVoucherListFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionVerifyOtpResponse
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetElvaToFestiveUIResponse
import com.pelnotro.loyalty.data.model.enumeration.CitiOTPFailedAction
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.dialog.TwoVerticalButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment
import java.io.Serializable

/**
 * Each branch casts resources.response to a nullable response type, so a null response gives null
 * fields rather than an exception. A response of a different type still throws.
 */
class ResourceActionRunner(private val caseIndex: Int,
    private val resources: Resources<*>,
    private val target: Any?) : () -> Any? {

    /**
     * This constructor lets a BaseFragment be passed directly; it is widened to Any? for the main
     * constructor.
     */
    constructor(caseIndex: Int, resources: Resources<*>, fragment: BaseFragment) : this(caseIndex, resources, fragment as Any?)
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> { val activity = target as SplashActivity
                (resources.response as SettingResponse?)?.data?.bottomEventEnable
                // The floating icon list may be null. It is passed to
                // SplashViewModel.shuffleAndSortByPriority, and the result is stored in
                // SessionState.floatIcons.
                with (SessionState) { floatIcons = SplashViewModel.shuffleAndSortByPriority(
                    (resources.response as SettingResponse?)?.data?.floatingIconList) }

                val softUpdateNeeded = SplashActivity.isVersionNewer((resources.response as SettingResponse?)?.data?.appVersion)
                // The reminder needs both a newer reminder version and enableAppUpdateReminder
                // exactly true. A null flag counts as false.
                val softUpdateReminderSuggested = SplashActivity.isVersionNewer((resources.response as SettingResponse?)?.data?.appVersionForUpdateReminder) &&
                        (resources.response as SettingResponse?)?.data?.enableAppUpdateReminder == true

                // Only one of the three paths runs. The update dialog takes precedence, so the
                // reminder is never shown alongside it.
                if (softUpdateNeeded) {
                    activity.showAppUpdateDialog(activity)
                } else if (softUpdateReminderSuggested) {
                    // The result listener is registered before the dialog is shown, so the button
                    // choice under this key reaches SplashButtonResultListener. It is bound to the
                    // activity's lifecycle.
                    activity.supportFragmentManager.setFragmentResultListener(
                        "REQUEST_KEY_TWO_VERTICAL_BUTTON_DIALOG",
                        activity,
                        SplashButtonResultListener(activity)
                    )
                    val dialog = TwoVerticalButtonDialogFragment()
                    val content = activity.getString(R.string.soft_update_message)
                    val topBtnText = activity.getString(R.string.soft_update_btn_update)
                    val bottomBtnText = activity.getString(R.string.soft_update_btn_next_time)
                    dialog.arguments = Bundle().apply {
                        putInt("iconRes", 0)
                        putString("content", content)
                        putString("topBtnText", topBtnText)
                        putString("bottomBtnText", bottomBtnText)
                        putInt("bottomButtonBackgroundDrawable", R.drawable.button_hollow_red)
                        putInt("bottomButtonTextColor", R.color.circle_k_red)
                    }
                    dialog.show(activity.supportFragmentManager, null)
                } else {
                    // The token is read again into a local variable, so the null check smart-casts
                    // the value passed to checkTokenFetch.
                    if (MemberSession.getMemberToken() != null) {
                        val viewModel = activity.viewModel
                        val model = MemberSession.getMemberToken()
                        if (model != null) {
                            viewModel.loginWrapper.startRequest { checkTokenFetch(model) }
                        }
                    } else {
                        // With no stored token, the flow goes straight to
                        // checkAndroidApiLevel(null), the same call the logout path in
                        // ActionHandler makes.
                        activity.checkAndroidApiLevel(null)
                    }
                }
            }
            1 -> { val frag = target as CitiPointConversionStepTwoFragment
                // Success requires isSuccess to be exactly true. A null response, null data or
                // null isSuccess all take the failure branch.
                if (resources?.let {
                        (resources.response as CitiPointConversionVerifyOtpResponse?)?.data?.isSuccess == true
                    } == true) {
                    frag.hideKeyboard()
                    val currentDestination = frag.findNavController().currentDestination
                    // Navigation happens only while step two is still the current destination,
                    // because the action id belongs to step two. Navigating with it from another
                    // destination would throw.
                    if ((currentDestination != null) && (currentDestination.id == R.id.frag_citi_point_conversion_step_two)) {
                        val applicationUUId = frag.stepArgs.enrollData?.applicationUuId
                        val lastFourDigitsCardNumber = frag.stepArgs.lastFourDigitsCardNumber
                        val otpData = (resources.response as CitiPointConversionVerifyOtpResponse).data
                        frag.findNavController().navigate(
                            R.id.action_frag_citi_point_conversion_step_two_to_frag_citi_point_conversion_step_three, Bundle().apply {
                                // APIData is checked at runtime to choose putParcelable or
                                // putSerializable. If it implements neither interface, no otpData
                                // is put.
                                if (Parcelable::class.java.isAssignableFrom(CitiPointConversionVerifyOtpResponse.APIData::class.java)) {
                                    putParcelable("otpData", otpData);
                                } else if (Serializable::class.java.isAssignableFrom(CitiPointConversionVerifyOtpResponse.APIData::class.java)) {
                                    putSerializable("otpData", otpData as Serializable?);
                                }
                                putString("applicationUUID", applicationUUId)
                                putString("lastFourDigitsCardNumber", lastFourDigitsCardNumber)
                            }, null)
                    }
                } else {
                    // The failure flags come from the view model's verifyOtpWrapper response,
                    // while the error message comes from resources.
                    val data = frag.viewModel.verifyOtpWrapper.response?.data
                    val needResend = data?.needResend
                    var maxAttemptExceeded = data?.maxAttemptExceeded
                    // needResend true with maxAttemptExceeded false gives Resend. false with true
                    // gives Leave, and false with false gives Confirm. true with true, or any
                    // null, gives a null action.
                    val action = when {
                        ((needResend == true) && (maxAttemptExceeded == false)) -> CitiOTPFailedAction.Resend
                        ((needResend == false) && (maxAttemptExceeded == true)) -> CitiOTPFailedAction.Leave
                        ((needResend == false) && (maxAttemptExceeded == false)) -> CitiOTPFailedAction.Confirm
                        else -> null
                    }
                    frag.showOtpFailedDialog(action, resources?.let {(resources.response as CitiPointConversionVerifyOtpResponse?)?.data?.errorMessage})
                }
            }
            2 -> { val frag = target as LuckyDrawEventFragment
                // The prize is stored before navigating; it is null when the response or its data
                // is null.
                frag.luckyDrawViewModel.winningPrize = (resources.response as DoLotteryResponse?)?.data
                frag.findNavController().navigate(
                    R.id.action_frag_lucky_draw_event_to_frag_lucky_draw_game, null, null)
            }
            else -> { val frag = target as ElvaToRedeemVoucherListFragment
                frag.voucherAdapter.imageUrl = (resources.response as GetElvaToFestiveUIResponse?)?.pickupTicketBackground
                // The whole range from 0 to data.size is notified, so every bound item rebinds
                // with the new background URL, which may be null.
                frag.voucherAdapter.notifyItemRangeChanged(0, frag.voucherAdapter.data.size)
            }
        }
        return Unit
    }
}
