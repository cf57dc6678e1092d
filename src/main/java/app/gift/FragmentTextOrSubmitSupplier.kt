/*
 * Backs two unrelated fragment callbacks behind one () -> Any, so the caller must cast the result:
 * kind 0 returns three tab title strings for the gift list, and any other kind returns Unit after
 * handling the OTP reset form. The submit path runs its checks in a fixed chain: OTP and password
 * non-empty, then password and confirmation against InputValidators.passwordRegex, then
 * confirmation against password. resetPasswordApi starts only when every step passes.
 */
package app.gift

import android.provider.Settings
import app.base.BaseFragment
import app.download.InputValidators
import app.ui.helpers.validateConfirmPassword
import app.ui.helpers.validateNotEmpty
import app.ui.helpers.validateRegex
import app.viewmodel.ResetPasswordRequestFn
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment
import android.widget.EditText
import android.widget.TextView
import app.fragment.callbacks.ForgetPasswordOTPFragmentArgs
import com.google.android.material.textfield.TextInputLayout
import com.pelnotro.loyalty.databinding.FragmentForgetPasswordOtpBinding

/** The reset form's fields: the new password, its confirmation, the format hint and the OTP. */
private val FragmentForgetPasswordOtpBinding.tilPassword get() = tilNewPassword
private val FragmentForgetPasswordOtpBinding.tilConfirmPassword get() = tilConfirmNewPassword
private val FragmentForgetPasswordOtpBinding.passwordHint get() = tvError
/**
 * The !! throws a NullPointerException if tilNewPassword holds no EditText; etOtp below does the
 * same for tilOtp.
 */
private val FragmentForgetPasswordOtpBinding.etPassword: EditText get() = tilNewPassword.editText!!
private val FragmentForgetPasswordOtpBinding.etOtp: EditText get() = tilOtp.editText!!

/** The account the reset code was sent to. */
private val ForgetPasswordOTPFragmentArgs.mobilePhoneNo get() = email

private fun TextInputLayout.validateRegex(regex: Regex, error: Int, secure: Boolean = false, isVisible: TextView? = null) =
    validateRegex(regex, error, secure, isVisible)

/**
 * Lets the confirm field be checked receiver-first, forwarding this layout and then the password
 * layout to the two-argument helper.
 */
private fun TextInputLayout.validateConfirmPassword(password: TextInputLayout) = validateConfirmPassword(this, password)

/**
 * Fragment callbacks selected by [kind]: 0 builds the gift list tab titles, anything else
 * submits the reset password form.
 */
internal class FragmentTextOrSubmitSupplier(
    private val target: BaseFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // The cast throws ClassCastException if kind 0 is paired with another fragment type;
            // the submit branch casts to ForgetPasswordOTPFragment the same way.
            val fragment = target as GiftListFragment
            listOf(
                fragment.getString(R.string.stamp_all),
                fragment.getString(R.string.stamp_expiry_date),
                fragment.getString(R.string.stamp_my_fav),
            )
        }
        else -> {
            // Validates the OTP form and sends the reset password request.
            val fragment = target as ForgetPasswordOTPFragment
            val b = fragment.binding
            // Continues only when both validateNotEmpty calls return false; the OTP check runs
            // first, and && skips the password check once it returns true.
            if (!b.tilOtp.validateNotEmpty(R.string.resetpassword_error_otp_empty) &&
                !b.tilPassword.validateNotEmpty(R.string.registration_error_password_format)
            ) {
                // && short-circuits, so the confirmation is matched against passwordRegex only
                // after the new password passes; only the new password's check gets the hint view.
                if (b.tilPassword.validateRegex(
                        regex = InputValidators.passwordRegex,
                        error = R.string.registration_error_password_format,
                        secure = true,
                        isVisible = b.passwordHint,
                    ) &&
                    b.tilConfirmPassword.validateRegex(
                        regex = InputValidators.passwordRegex,
                        error = R.string.registration_error_password_format,
                    )
                ) {
                    if (b.tilConfirmPassword.validateConfirmPassword(b.tilPassword)) {
                        // The device id is read from Settings.Secure.ANDROID_ID at submit time,
                        // and the final positional argument is passed as null.
                        fragment.otpViewModel.resetPasswordApi.startRequest(
                            ResetPasswordRequestFn(
                                mobilePhoneNo = fragment.args.mobilePhoneNo,
                                newPwd = b.etPassword.text.toString(),
                                otpVal = b.etOtp.text.toString(),
                                deviceId = Settings.Secure.getString(
                                    fragment.requireActivity().contentResolver,
                                    Settings.Secure.ANDROID_ID,
                                ),
                                null,
                            ),
                        )
                    }
                }
            }
            // This branch yields Unit whatever the outcome, so only kind 0 returns data to the
            // caller.
            Unit
        }
    }
}
