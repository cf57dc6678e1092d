/*
 * Drives the SMS one-time-code step of member registration. A code is requested for the stored
 * mobile number as soon as the fragment is created, and again on each resend tap. The entered code
 * comes from the OTP input's finish callback, the next button or the SMS retriever, and is
 * submitted through submitSmsCode. Request results reach observer objects that get this fragment,
 * and those observers can call submitSmsCode and showOtpView. The countdown timer and its flag are
 * cleared on view teardown and in showOtpView.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.download.SmsRetrieverLiveData
import app.fragment.callbacks.RegisterOTPFragmentArgs
import app.fragment.callbacks.RegisterOtpBackCallback
import app.fragment.callbacks.RegisterOtpCodeObserver
import app.fragment.callbacks.RegisterOtpListener
import app.fragment.callbacks.RegisterOtpRequestObserver
import app.fragment.callbacks.RegisterOtpResourcesObserver
import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.memberRegisterSuspend
import app.viewmodel.RegisterViewModel
import app.viewmodel.SendSmsCodeRegisterCoroutine
import app.viewmodel.SendSmsCodeViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentRegisterOtpBinding
import com.pelnotro.loyalty.ui.custom.AppToolbar

class RegisterOTPFragment : BaseFragment(R.layout.fragment_register_otp) {
    val binding by viewBindingOf(FragmentRegisterOtpBinding::bind)

    val registerViewModel by viewModels<SendSmsCodeViewModel>()
    val smsViewModel by viewModels<RegisterViewModel>()
    val navArgs: RegisterOTPFragmentArgs by navArgs()
    /**
     * Nothing in this class creates the timer. It is only cancelled here, so the null-safe calls
     * are needed while it is still null.
     */
    var countDownTimer: CountDownTimer? = null
    var timerActive = false

    /**
     * Lazy because requireContext() only works once the fragment is attached. The first access, in
     * onSetupViews, meets that rule.
     */
    val navigationEvents by lazy {
        SmsRetrieverLiveData(requireContext())
    }

    override fun onBindActivity() {
        binding.toolbar.leading = AppToolbar.Leading.BACK
        binding.otpInput.setOnFinishInputCallBack(
            RegisterOtpListener(this)
        )
    }

    override fun onInitialize() {
        binding.nextButton.setOnClickAction { submitSmsCode(binding.otpInput.getText()) }
        binding.resendButton.setOnClickAction {
            // Resetting first lets the same wrapper start a new request after an earlier one
            // finished. The true flag passed below is the only difference from the first send in
            // onCreate.
            registerViewModel.sendSmsCodeWrapper.reset()
            registerViewModel.sendSmsCodeWrapper.startRequest {
                SendSmsCodeRegisterCoroutine(
                    RegisterViewModel.registerCheckingRequest.MobilePhoneNo ?: "", true
                ).execute()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the first send is not repeated each time the view is
        // recreated. A missing number is sent as an empty string.
        registerViewModel.sendSmsCodeWrapper.reset()
        registerViewModel.sendSmsCodeWrapper.startRequest {
            SendSmsCodeRegisterCoroutine(
                RegisterViewModel.registerCheckingRequest.MobilePhoneNo ?: "", false
            ).execute()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a running countdown from firing after its views are gone.
        countDownTimer?.cancel()
        timerActive = false
    }

    override fun onSetupViews() {
        // Observers are bound to viewLifecycleOwner, so they detach with the view, not the
        // fragment.
        registerViewModel.sendSmsCodeWrapper.observable.observe(viewLifecycleOwner, RegisterOtpResourcesObserver(this))
        smsViewModel.loginWrapper.observable.observe(viewLifecycleOwner, RegisterOtpRequestObserver(this))
        navigationEvents.observe(viewLifecycleOwner, RegisterOtpCodeObserver(this))
    }

    override fun shouldShowBottomBar(): Boolean =
        false

    override fun shouldApplyNavigationBarInset(): Boolean =
        false

    fun submitSmsCode(smsCode: String) {
        // The code is written into the shared request object before the request starts, because
        // memberRegisterSuspend is given only the check digit from the navigation arguments.
        RegisterViewModel.registerRequest.SmsVerificationCode = smsCode
        smsViewModel.loginWrapper.startRequest {
            smsViewModel.memberRegisterSuspend(navArgs.octopusCheckDigit)
        }
    }

    fun showOtpView() {
        binding.toolbar.leading = AppToolbar.Leading.BACK
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, RegisterOtpBackCallback(this))
        binding.resendButton.showIfNotVisible()
        binding.nextButton.setGone()
        // Invisible rather than gone, so resendText still takes up its space in the layout.
        binding.resendText.setInvisible()
        countDownTimer?.cancel()
        timerActive = false
    }
}
