/*
 * Password-entry screen shown without the bottom bar. The OK button runs a TabDataSupplier built
 * with this fragment, and every value from ProfileUpdateViewModel's replaceEmailWrapper is passed
 * to an EnterPasswordObserver that holds this fragment.
 */
package com.pelnotro.loyalty.ui.fragment.login

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentEnterPasswordBinding
import app.fragment.callbacks.EnterPasswordFragmentArgs
import app.fragment.callbacks.EnterPasswordObserver
import com.pelnotro.loyalty.R
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import kakao.ui.TabDataSupplier
import app.viewmodel.ProfileUpdateViewModel

class EnterPasswordFragment : BaseFragment(R.layout.fragment_enter_password) {

    val viewModel: ProfileUpdateViewModel by viewModels()
    val binding by viewBindingOf(FragmentEnterPasswordBinding::bind)
    /**
     * Resolved lazily from the fragment's arguments on first access.
     */
    val navArgs by navArgs<EnterPasswordFragmentArgs>()

    override fun shouldShowBottomBar(): Boolean = false

    override fun onBindActivity() {
    }

    override fun onInitialize() {
        // A new TabDataSupplier is created on each tap and invoked at once; it is given this
        // fragment, not the view model.
        binding.btnOK.setOnClickAction { TabDataSupplier(1, this).invoke() }
    }

    override fun onSetupViews() {
        // Bound to the view's lifecycle rather than the fragment's, so it is removed when the
        // view is destroyed.
        viewModel.replaceEmailWrapper.observable.observe(viewLifecycleOwner, EnterPasswordObserver(this))
    }

    fun showToolbar(): Boolean = false
}
