/*
 * Runs one of three fragment actions chosen by kind. Each branch casts the stored fragment to the
 * screen that kind expects, so a mismatched pair throws ClassCastException. Kind 0 asks whether to
 * apply the pick-up store before submitting. Kind 1 opens the stamp share dialog for a logged-in
 * user or asks for login. Any other kind switches the account deletion screen into its OTP
 * verification state.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.download.SessionState as LoginStatus
import app.dialog.AppInfoDialogContent
import app.fragment.callbacks.BackPressCallback
import app.fragment.callbacks.DeleteAccountOtpCountDownTimer
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.showLoginRequiredDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment

class FragmentActionTask(
    val fragment: BaseFragment,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val f = fragment as SelectPickUpDateFragment
            // When the argument is false, no dialog is shown and submitPickUp runs at once with
            // false; otherwise the user's choice goes to ApplyPickUpStoreDialogActionHandler, with
            // results keyed as applyAddress.
            if (f.args.showApplyAddrDialog) {
                f.dialogLauncher.show(
                    f.viewLifecycleOwner,
                    AppInfoDialogContent(
                        message = f.getString(R.string.shop_easy_apply_pickup_store_to_others),
                        icon = R.drawable.alert_hints,
                        primaryButtonText = f.getString(R.string.citi_points_conversion_confirm),
                        secondaryButtonText = f.getString(R.string.egifting_redirect_pop_up_cancel),
                        requestKey = "applyAddress",
                    ),
                    ApplyPickUpStoreDialogActionHandler(f, 0),
                )
            } else f.submitPickUp(false)
            Unit
        }
        1 -> {
            val f = fragment as KakaoEventFragment
            if (LoginStatus.isLoggedIn()) {
                val eventInfo = f.viewModel.redemptionActivityInfo?.activityInfo
                // Without a stamp ID a logged-in user gets no dialog and no other feedback.
                if (eventInfo?.activityStampID != null)
                    f.findNavController().navigate(R.id.dialog_kakao_share_stamp)
            } else {
                f.showLoginRequiredDialog(RegisterRedirection.KAKAO)
                f.isWaitingForLogin = true
            }
            Unit
        }
        else -> {
            val f = fragment as DeleteAccountOTPFragment
            f.binding.countDownText.showIfNotVisible()
            f.binding.countDownText.text = String.format(f.getString(R.string.otp_count_down), 300)
            // The timer instance returned by start() is the one kept on the fragment.
            f.countDownTimer = DeleteAccountOtpCountDownTimer(f).start()
            f.binding.toolbar.leading = AppToolbar.Leading.INVISIBLE
            // The fragment is registered as the lifecycle owner, so this back-press callback is
            // removed when the fragment is destroyed.
            f.activity?.onBackPressedDispatcher?.addCallback(f, BackPressCallback(true))
            f.binding.requestButton.setGone()
            f.binding.verifyLayout.showIfNotVisible()
            Unit
        }
    }
}

/** The event screen's activity view model and the activity info it holds. */
private val KakaoEventFragment.viewModel get() = activityViewModel
private val app.viewmodel.RedemptionInfoViewModel.redemptionActivityInfo get() = activityInfoModel
