/*
 * Screen for confirming account deletion with a one-time code. On creation it decrypts the current
 * member's stored phone value and asks AccountDeletionViewModel to send a code, before any view
 * exists. Finished OTP input, both buttons and the results of both view models are each routed to
 * separate handler objects that receive this fragment. The logout result is observed in
 * onBindActivity, and the OTP-send and deletion results in onSetupViews, all tied to the view
 * lifecycle.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentRegisterOtpBinding
import app.fragment.callbacks.NoOpBackPressHandler
import app.fragment.callbacks.ButtonClickHandler
import app.fragment.callbacks.DeleteAccountOTPFragmentArgs
import app.fragment.callbacks.DeleteAccountOtpListener
import app.fragment.callbacks.DeleteAccountResourcesHandler
import app.fragment.callbacks.DeleteAccountResultHandler
import com.pelnotro.loyalty.R
import app.download.AesCipher
import app.download.MemberSession
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.ui.callbacks.FragmentActionSupplier
import app.ui.callbacks.FragmentResultHandler
import app.viewmodel.AccountDeletionViewModel
import app.viewmodel.DeleteAccountViewModel

class DeleteAccountOTPFragment : BaseFragment(R.layout.fragment_register_otp) {
    val binding by viewBindingOf(FragmentRegisterOtpBinding::bind)
    val viewModel: DeleteAccountViewModel by viewModels()
    val accountDeletionViewModel: AccountDeletionViewModel by viewModels()
    /**
     * Null unless assigned elsewhere; onDestroy cancels it only when it is set.
     */
    var countDownTimer: CountDownTimer? = null

    val navArgs by navArgs<DeleteAccountOTPFragmentArgs>()

    override fun shouldShowBottomBar(): Boolean = false

    override fun onBindActivity() {
        // Registered with the fragment as lifecycle owner, so the dispatcher drops this callback
        // once the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, NoOpBackPressHandler(true))

        viewModel.logoutWrapper.observable.observe(viewLifecycleOwner, DeleteAccountResourcesHandler(this))

        binding.otpMessage.text = getString(R.string.account_delete_otp_desc)

        // The listener receives this fragment and is invoked through the input's finish-input
        // callback.
        binding.otpInput.setOnFinishInputCallBack(
            DeleteAccountOtpListener(this)
        )
    }

    override fun onInitialize() {
        binding.nextButton.setOnClickAction(ButtonClickHandler(this, 0))

        binding.resendButton.setOnClickAction { FragmentActionSupplier(1, this).invoke() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance; the variable called email holds the decrypted
        // mobilePhoneNo, and a null result becomes an empty string through orEmpty.
        val email = AesCipher.decrypt(MemberSession.currentMember()?.mobilePhoneNo, false)
            .orEmpty()

        // Requests the OTP for the signed-in member's phone number.
        accountDeletionViewModel.sendOtp(email, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
    override fun onSetupViews() {
        accountDeletionViewModel.accountDeletionOtpApi.observable.observe(viewLifecycleOwner, DeleteAccountResultHandler(this))

        // A new FragmentResultHandler is built for each emitted value and called with it.
        viewModel.deleteAccountWrapper.observable.observe(viewLifecycleOwner) { FragmentResultHandler(this, 1).invoke(it) }
    }

    fun showToolbar(): Boolean = false

}
