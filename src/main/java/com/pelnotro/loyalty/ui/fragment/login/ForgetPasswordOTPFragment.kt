/*
 * Finishes a password reset: the user enters the emailed OTP and a new password. The resend button
 * calls the forget-password request again for args.email, and its response goes to handleResponse
 * with an action that restarts the resend countdown. The reset button checks both passwords before
 * starting the reset request, whose outcome is handled by ForgetPasswordOTPObserver. A countdown
 * starts when the fragment binds and is cancelled when the view is destroyed.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.os.CountDownTimer
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentForgetPasswordOtpBinding
import app.download.InputValidators
import app.download.MemberSession
import app.fragment.callbacks.NoOpBackPressHandler
import app.fragment.callbacks.ForgetPasswordOTPFragmentArgs
import app.fragment.callbacks.ForgetPasswordOTPObserver
import app.fragment.callbacks.ResendCountdownTimer
import app.navigation.findNavController
import app.ui.helpers.attachRegexFocusValidation
import app.ui.helpers.setFocusErrorListener
import app.ui.helpers.setOnClickAction
import app.ui.helpers.validateConfirmPassword
import app.ui.helpers.validateRegex
import app.ui.helpers.viewBindingOf
import app.viewmodel.ForgetPasswordViewModel
import app.viewmodel.ResetPasswordRequestFn
import app.viewmodel.ResetPasswordViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent

class ForgetPasswordOTPFragment : BaseFragment(R.layout.fragment_forget_password_otp) {

    val binding: FragmentForgetPasswordOtpBinding by viewBindingOf(FragmentForgetPasswordOtpBinding::bind)
    val viewModel: ForgetPasswordViewModel by viewModels()
    val otpViewModel: ResetPasswordViewModel by viewModels()
    val args by navArgs<ForgetPasswordOTPFragmentArgs>()

    /**
     * Holds the most recently started timer so onDestroyView can cancel it; it stays null until
     * startResendCountdown first runs.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun shouldApplyNavigationBarInset() = false

    override fun onBindActivity() {
        startResendCountdown()

        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // drops it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, NoOpBackPressHandler(true))
        // The toolbar's back event pops the back stack itself instead of going through the
        // dispatcher.
        binding.viewAppToolbar.setEventAction(AppToolbarEvent.BACK) { findNavController().popBackStack() }

        setFocusErrorListener(binding.tilOtp, R.string.resetpassword_error_otp_empty)
        attachRegexFocusValidation(
            R.string.registration_error_password_format,
            binding.tvError,
            binding.tilNewPassword,
            binding.tilConfirmNewPassword,
            InputValidators.passwordValidator
        )
    }

    override fun onInitialize() {
        //resends the code through the forgot password api
        binding.btnResend.setOnClickAction {
            viewModel.requestForgetPassword(args.email)
        }
        //this button is to reset the password
        binding.btnReset.setOnClickAction {
            // The && chain short-circuits: if the new password fails its format check, the confirm
            // field and the match check are skipped. The request starts only when all three pass,
            // and the OTP field is checked only by its focus listener.
            if (binding.tilNewPassword.validateRegex(InputValidators.passwordValidator, R.string.registration_error_password_format) &&
                binding.tilConfirmNewPassword.validateRegex(InputValidators.passwordValidator, R.string.registration_error_password_format) &&
                validateConfirmPassword(binding.tilConfirmNewPassword, binding.tilNewPassword)
            ) {

                // The password and OTP are trimmed before sending, so leading or trailing spaces
                // typed by the user are not part of the request.
                otpViewModel.resetPasswordApi.startRequest(
                    ResetPasswordRequestFn(
                        args.email,
                        binding.tilNewPassword.editText?.text.toString().trim(),
                        binding.tilOtp.editText?.text.toString().trim(),
                        MemberSession.getUniqueDeviceId(),
                    )
                )

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer when the view goes away so it does not keep ticking after the view is
        // gone.
        countDownTimer?.cancel()
    }

    override fun onSetupViews() {
        viewModel.forgetPasswordRequest.observable.observe(
            this,
            Observer<Resources<BaseResponse>> { resources ->
                handleResponse(resources, viewModel.forgetPasswordRequest, action = {
                    startResendCountdown()
                })
            }
        )
        otpViewModel.resetPasswordApi.observable.observe(viewLifecycleOwner, ForgetPasswordOTPObserver(this))

    }

    override fun shouldShowBottomBar() = false

    fun startResendCountdown() {
        binding.btnResend.isEnabled = false
        // The button shows the initial value 300 in the string's placeholder before the timer's
        // first tick, and stays disabled until the timer re-enables it.
        binding.btnResend.text = getString(R.string.resetpassword_resend_code_sec).format(300)
        // CountDownTimer.start returns the same timer, so the running instance is what gets stored
        // for cancelling.
        countDownTimer = ResendCountdownTimer(this).start()
    }


}
