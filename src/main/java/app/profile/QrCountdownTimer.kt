/*
 * Counts down timerCount milliseconds, writing the remaining whole seconds into the countdown
 * label on each one-second tick. When the count ends, it restarts loginRequest with the stored
 * member token.
 */
package app.profile

import android.os.CountDownTimer
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment
import app.download.MemberSession
import app.ui.helpers.visible
import app.viewmodel.checkToken

/**
 * Ticks once per second; when finished, it asks loginRequest to check the stored member token.
 */
class QrCountdownTimer(val fragment: VIPQRCodeFragment, timerCount: Long) :
    CountDownTimer(
        timerCount,
        1000L
    ) {
    override fun onFinish() {
        fragment.apply {
            // The request starts only while the fragment is attached and a member token is stored;
            // otherwise the timer simply ends.
            if (isAdded && !isDetached) {
                val loginViewModel = viewModel
                MemberSession.getMemberToken()?.let {
                    loginViewModel.loginRequest.startRequest { checkToken(it) }
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.apply {
            // With a null binding a tick does nothing; with a binding but no view, the timer
            // cancels itself.
            binding?.let {
                if (isAdded && view != null) {
                    it.tvRefreshCountdown.visible()
                    // Integer division truncates, so 4999 ms remaining shows 4.
                    it.tvRefreshCountdown.text = getString(R.string.vip_qr_code_count_down)
                        .format((millisUntilFinished / 1000).toInt())
                } else {
                    cancel()
                }
            }
        }
    }
}
