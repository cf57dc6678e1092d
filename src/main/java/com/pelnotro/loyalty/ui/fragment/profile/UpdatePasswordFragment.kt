/*
 * Password change screen: both password fields get format validation, the reset button runs a
 * callback task bound to this fragment, and results from updatePasswordApi go to an
 * UpdatePasswordObserver.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import androidx.fragment.app.viewModels
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentUpdatePasswordBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.attachRegexFocusValidation
import app.ui.helpers.viewBindingOf
import app.profile.UpdatePasswordObserver
import app.callbacks.FragmentCallbackTask
import app.download.InputValidators
import app.viewmodel.UpdatePasswordViewModel

class UpdatePasswordFragment : BaseFragment(R.layout.fragment_update_password) {

    val binding by viewBindingOf(FragmentUpdatePasswordBinding::bind)
    val viewModel: UpdatePasswordViewModel by viewModels()

    override fun shouldShowBottomBar(): Boolean = false

    override fun shouldApplyNavigationBarInset() = false

    override fun onBindActivity() {
        // Attaches InputValidators.passwordFormat to both the new and confirm fields, using
        // tvError to show the format error string.
        attachRegexFocusValidation(
            R.string.registration_error_password_format,
            binding.tvError,
            binding.tilNewPassword,
            binding.tilConfirmNewPassword,
            InputValidators.passwordFormat
        )
    }

    override fun onInitialize() {
        binding.btnReset.setOnClickAction(FragmentCallbackTask(this, 2))
    }

    override fun onSetupViews() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and a
        // recreated view registers a new one.
        viewModel.updatePasswordApi.observable.observe(viewLifecycleOwner, UpdatePasswordObserver(fragment = this))
    }
}
