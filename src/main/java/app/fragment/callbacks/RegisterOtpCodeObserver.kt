/*
 * Copies each observed OTP code into the register OTP input; a null value throws.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment

class RegisterOtpCodeObserver(private val fragment: RegisterOTPFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        fragment.binding.otpInput.setEditText(value!!)
    }
}
