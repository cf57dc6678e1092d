package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment
import okhttp3.ResponseBody

class DeleteAccountResultHandler(private val fragment: DeleteAccountOTPFragment) : Observer<Resources<ResponseBody>?> {
    override fun onChanged(resource: Resources<ResponseBody>?) {
        // With no activity nothing runs and resource is not read. Once the OTP is sent, the
        // five-minute countdown starts and resend stays hidden until it ends.
        fragment.mainActivity?.handleRestfulAPIResponse(resource!!,
                onServerDefinedError = DeleteAccountErrorHandler(fragment)) {
            with(fragment) {
                binding.resendButton.setGone()
                binding.verifyButton.showIfNotVisible()
                binding.countDownText.showIfNotVisible()
                binding.countDownText.text = getString(R.string.otp_count_down).format(300)
                countDownTimer?.cancel()
                countDownTimer = DeleteAccountOtpCountDownTimer(this).start()
            }
        }
    }
}
