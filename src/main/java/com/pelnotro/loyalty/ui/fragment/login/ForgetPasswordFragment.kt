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

class ForgetPasswordFragment : BaseFragment(R.layout.fragment_forget_password) {

    private val binding: FragmentForgetPasswordBinding by viewBindingOf(FragmentForgetPasswordBinding::bind)
    private val viewModel: ForgetPasswordViewModel by viewModels()

    override val shouldApplyNavigationBarInset = false

    override fun onBindActivity() {
        // Replaces any focus listener already on the email field; if the layout gives no EditText,
        // no validation is attached.
        binding.tilEmail.editText?.onFocusChangeListener =
            AccountFocusValidator(fragment = this)
    }

    override fun onInitialize() {
        // Navigation runs through the hosting activity, so requireActivity throws if the click
        // arrives after the fragment is detached.
        binding.btnReset.setOnClickAction { argument, _ ->
            requireActivity()
                .attemptNavigateFromBase(
                    direction = ForgetPasswordFragmentDirections.actionForgetPasswordToForgetPasswordWelcome(
                        argument
                    )
                )
        }
    }

    override fun onSetupViews() {
        // The observer stays registered only while this fragment's lifecycle is active.
        viewModel.forgetPasswordRequest.observable.observe(this, ForgetPasswordObserver(this))
    }

    override val shouldShowBottomBar = false

}
