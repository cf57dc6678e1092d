package com.pelnotro.loyalty.ui.fragment.login

import androidx.fragment.app.viewModels
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentForgetPasswordBinding
import app.fragment.callbacks.AccountFocusValidator
import app.fragment.callbacks.ForgetPasswordObserver
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.ForgetPasswordViewModel
import com.pelnotro.loyalty.R
import kakao.ui.ArgumentOrResetAction

class ForgetPasswordFragment : BaseFragment(R.layout.fragment_forget_password) {

    val binding: FragmentForgetPasswordBinding by viewBindingOf(FragmentForgetPasswordBinding::bind)
    val viewModel: ForgetPasswordViewModel by viewModels()

    override fun shouldApplyNavigationBarInset() = false

    override fun onBindActivity() {
        // Replaces any focus listener already on the account field; if the layout gives no
        // EditText, no validation is attached.
        binding.tilAccount.editText?.onFocusChangeListener =
            AccountFocusValidator(this)
    }

    override fun onInitialize() {
        // Checks the account and sends the forget-password request; the OTP screen opens from the
        // observer once the code has been sent.
        binding.btnReset.setOnClickAction { ArgumentOrResetAction(this, 1).invoke() }
    }

    override fun onSetupViews() {
        // The observer stays registered only while this fragment's view lifecycle is active.
        viewModel.forgetPasswordRequest.observable.observe(viewLifecycleOwner, ForgetPasswordObserver(this))
    }

    override fun shouldShowBottomBar() = false

}
