/*
 * Drives the code-entry step for changing the account's mobile number. On creation it asks for an
 * SMS code for the mobile in the navigation arguments. It then lets the user type or auto-fill
 * that code and submit it with the same mobile and password. Two view-model wrappers carry the
 * flow, sendSmsCodeWrapper for the code request and replaceMobileWrapper for the replacement
 * request, and both are observed against the view lifecycle. Back presses are swallowed from
 * creation until setupViews registers a callback that navigates up.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import app.base.BaseFragment
import app.download.SmsRetrieverLiveData
import androidx.lifecycle.Observer
import app.fragment.callbacks.FragmentAction
import app.fragment.callbacks.OtpCodeListener
import app.fragment.callbacks.UpdateProfileObserver
import app.fragment.callbacks.UpdateProfileOTPFragmentArgs
import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.ProfileUpdateViewModel
import app.viewmodel.SendSmsCodeUpdateMobileCoroutine
import app.viewmodel.replaceMobilePhoneFetch
import app.viewmodel.SendSmsCodeViewModel

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.databinding.FragmentRegisterOtpBinding
import com.pelnotro.loyalty.ui.custom.AppToolbar

class UpdateProfileOTPFragment : BaseFragment(R.layout.fragment_register_otp) {
    val binding by viewBindingOf(FragmentRegisterOtpBinding::bind)

    override fun shouldApplyNavigationBarInset(): Boolean = false

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and survive
     * configuration changes along with their wrappers.
     */
    val otpViewModel: SendSmsCodeViewModel by viewModels()

    val userViewModel: ProfileUpdateViewModel by viewModels()

    val navArgs: UpdateProfileOTPFragmentArgs by navArgs()

    var timer: CountDownTimer? = null

    var timerRunning = false

    /**
     * Lazy because it needs a context; it is first read in onSetupViews, after the fragment is
     * attached.
     */
    val smsRetriever: SmsRetrieverLiveData by lazy {
        SmsRetrieverLiveData(requireContext())
    }

    override fun onBindActivity() {
        // The next button follows the OTP input: it is enabled when the code is complete and
        // disabled when the input reports an error.
        binding.otpInput.onFinishInputListener =
            object : OtpCodeListener {
                override fun onOtpCompleted(otp: String?) {
                    binding.nextButton.isEnabled = true
                }

                override fun onOtpError(otp: String?) {
                    binding.nextButton.isEnabled = false
                }
            }
    }

    override fun onInitialize() {
        binding.nextButton.setOnClickAction {
            val otp: String = binding.otpInput.getText()
            userViewModel.replaceMobileWrapper.startRequest {
                // A null mobile or password in the arguments is sent as an empty string rather
                // than failing here.
                replaceMobilePhoneFetch(navArgs.mobile.orEmpty(), navArgs.password.orEmpty(), otp)
            }
        }

        binding.resendButton.setOnClickAction {
            hideKeyboard()
            FragmentAction(this, 0).invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel: SendSmsCodeViewModel = otpViewModel
        val mobile: String = navArgs.mobile.orEmpty()
        val wrapper: APIWrapper<BaseResponse> = viewModel.sendSmsCodeWrapper
        // The code is requested in onCreate, not in a view callback, so rebuilding the view alone
        // does not send another SMS.
        wrapper.reset()
        wrapper.startRequest(SendSmsCodeUpdateMobileCoroutine(mobile, false))

        // Blocks back navigation while the code is being verified
        this.activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The empty body consumes the press, so neither the system nor the activity
                // handles it.
                override fun handleOnBackPressed() {}
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timerRunning = false
    }

    override fun onSetupViews() {
        otpViewModel.sendSmsCodeWrapper.observable.observe(
            viewLifecycleOwner,
            UpdateProfileObserver(this),
        )

        // Each code the retriever delivers overwrites whatever the user has typed in the input.
        smsRetriever.observe(viewLifecycleOwner) { otpCode ->
            binding.otpInput.setEditText(otpCode)
        }

        userViewModel.replaceMobileWrapper.observable.observe(
            viewLifecycleOwner,
            Observer<Resources<BaseResponse>> { resources ->
                handleResponse(resources, userViewModel.replaceMobileWrapper, action = {
                    navigateUp()
                })
            },
        )
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    fun setupViews() {
        binding.toolbar.leading = AppToolbar.Leading.BACK

        binding.toolbar.setEventAction(AppToolbarEvent.BACK) { this.navigateUp() }

        // OnBackPressedDispatcher calls the most recently added enabled callback first, so from
        // here on back navigates up instead of being swallowed by the callback from onCreate.
        this.activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateUp()
                }
            },
        )

        // This resets the screen to its resend state: the resend button is shown, the next button
        // and resend text are hidden, and any countdown is stopped.
        binding.resendButton.showIfNotVisible()
        binding.nextButton.setGone()
        binding.resendText.setInvisible()
        timer?.cancel()
        timerRunning = false
    }

    /** Leaves this screen through the activity's current nav controller. */
    fun navigateUp() {
        mainActivity?.navigateUp()
    }
}
