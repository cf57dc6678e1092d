/*
 * Runs one of three UI actions chosen by type, each on its own fragment class cast from target.
 * Type 0 clears the prize screen's share count and reloads its paged list. Type 1 switches the OTP
 * screen into its verification phase. Any other type saves the profile's email consent. If target
 * is the wrong class for its type, the cast throws ClassCastException.
 */
package app.scratchcard

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment
import com.pelnotro.loyalty.ui.fragment.profile.ProfileFragment
import app.base.BaseFragment
import app.download.MemberSession
import app.fragment.callbacks.NoOpBackPressHandler
import app.fragment.callbacks.OtpCountDownTimer
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.databinding.FragmentProfileBinding

/** The profile screen's accept-email box. */
private val FragmentProfileBinding.acceptEmailCheckBox get() = cbAgree

class FragmentActionHandler(
    private val target: BaseFragment,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val fragment = target as ScratchCardMyPrizeFragment
                // The displayed share count is reset to 0 before the paged data is invalidated.
                fragment.showShareCount(0)
                val viewModel = fragment.pagingViewModel
                viewModel.apply {
                    invalidate()
                }
            }

            1 -> {
                val fragment = target as UpdateProfileOTPFragment
                fragment.smsRetriever.startSmsRetriever2()
                fragment.binding.countDownText.showIfNotVisible()
                // 300 is formatted into the otp_count_down string as the first value shown, before
                // the timer starts.
                fragment.binding.countDownText.text =
                    String.format(fragment.getString(R.string.otp_count_down), 300)
                fragment.timerRunning = true
                fragment.timer = OtpCountDownTimer(fragment).start()
                // While the countdown runs, the toolbar's leading control is hidden and a
                // back-press callback is registered against the fragment's lifecycle.
                fragment.binding.toolbar.leading = AppToolbar.Leading.INVISIBLE
                fragment.activity?.onBackPressedDispatcher?.addCallback(fragment, NoOpBackPressHandler(true))
                fragment.binding.requestButton.setGone()
                fragment.binding.verifyLayout.showIfNotVisible()
            }

            else -> {
                val fragment = target as ProfileFragment
                val member = MemberSession.member
                // run is skipped when no member is stored, but setMember and saveMember below
                // still receive the null.
                member?.run {
                    acceptEmail = fragment.binding.acceptEmailCheckBox.isChecked
                }
                fragment.screenState.setMember(member)
                MemberSession.saveMember(member)
            }
        }
    }
}
