package com.pelnotro.loyalty.ui.fragment.login

import android.os.CountDownTimer
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentForgetPasswordOtpBinding
import app.download.InputValidators
import app.fragment.callbacks.BackPressCallback
import app.fragment.callbacks.ForgetPasswordOTPFragmentArgs
import app.fragment.callbacks.ForgetPasswordOTPObserver
import app.fragment.callbacks.ResendCountdownTimer
import app.fragment.callbacks.ToolbarBackListener
import kakao.ui.ResourceObserver
import app.ui.helpers.attachRegexFocusValidation
import app.ui.helpers.setFocusErrorListener
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.ForgetPasswordViewModel
import app.viewmodel.ResetPasswordViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent

class ForgetPasswordOTPFragment : BaseFragment(R.layout.fragment_forget_password_otp) {

    private val binding: FragmentForgetPasswordOtpBinding by viewBindingOf(FragmentForgetPasswordOtpBinding::bind)
    private val viewModel: ForgetPasswordViewModel by viewModels()
    private val otpViewModel: ResetPasswordViewModel by viewModels()
    private val args by navArgs<ForgetPasswordOTPFragmentArgs>()

    private var countDownTimer: CountDownTimer? = null

    override val shouldApplyNavigationBarInset = false

    override fun onBindActivity() {
        // Resend is disabled as soon as the screen binds.
        startResendCountdown()

        // The callback is bound to this fragment's lifecycle, so it is removed when the fragment
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(true))
        binding.viewAppToolbar.setOnEvent(AppToolbarEvent.BACK, ToolbarBackListener())

        binding.tilOTP.setFocusErrorListener(R.string.resetpassword_error_otp_empty)
        attachRegexFocusValidation(
            input = binding.tilNewPassword,
            regex = InputValidators.passwordValidator,
            confirmInput = binding.tilConfirmNewPassword,
            error = binding.tvError,
            msgId = R.string.registration_error_password_format
        )
    }

    override fun onInitialize() {
        //resends the code through the forgot password api
        binding.btnResend.setOnClickAction { _, _ ->
            viewModel.forgetPasswordRequest.makeRequest(
                ForgetPasswordRequest(args.email)
            )
        }
        //this button is to reset the password
        binding.btnReset.setOnClickAction { _, _ ->
            if (binding.tilNewPassword.isValid() && binding.tilConfirmNewPassword!!.isValid()) {

                otpViewModel.resetPasswordApi.makeRequest(
                    ResetPasswordRequest(
                        email = args.email,
                        otp = binding.tilOTP.text.trim(),
                        newPassword = binding.tilNewPassword.text.trim(),
                        confirmNewPassword = binding.tilConfirmNewPassword.text.trim(),
                    )
                )

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer with the view so it does not keep ticking after the view is destroyed.
        countDownTimer?.cancel()
    }

    override fun onSetupViews() {
        viewModel.forgetPasswordRequest.observable.observe(
            this,
            ResourceObserver(
                fragment = this@ForgetPasswordOTPFragment,
                onSuccess = {
                    startResendCountdown()
                }
            )
        )
        otpViewModel.resetPasswordApi.observable.observe(this, ForgetPasswordOTPObserver(this))

    }

    override val shouldShowBottomBar = false

    private fun startResendCountdown() {
        binding.btnResend.isEnabled = false
        // The label is set before the timer starts, so it shows 300 before the first tick.
        binding.btnResend.text = getString(R.string.resetpassword_resend_code_sec).format(300)
        // Keeps the started timer so onDestroyView can cancel it.
        countDownTimer = ResendCountdownTimer(this).start()
    }


}
