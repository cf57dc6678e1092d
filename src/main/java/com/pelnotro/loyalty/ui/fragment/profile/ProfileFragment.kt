package com.pelnotro.loyalty.ui.fragment.profile

import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.fragment.callbacks.FragmentAction
import app.fragment.callbacks.FragmentStateObserver
import app.fragment.callbacks.ResourceObserver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentProfileBinding
import kakao.ui.ClickAction
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.profile.AgreeCheckListener
import app.viewmodel.ChangeAcceptEmailViewModel

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    val binding by viewBindingOf(FragmentProfileBinding::bind)
    val viewModel: ChangeAcceptEmailViewModel by viewModels()

    var keepAlive: Boolean = true

    override val shouldShowBottomBar: Boolean
        get() = false

    override fun onInitialize() {
        binding.btnChangePassword.setOnClickAction(ClickAction(1, this))
        binding.btnEditProfile.setOnClickAction(FragmentAction(this, 1))
        // This listener fires whenever the checked state changes, including when the code sets the
        // box, not only when the user taps it.
        binding.cbAgree.setOnCheckedChangeListener(
            AgreeCheckListener(
                fragment = this
            )
        )
    }

    override fun onSetupViews() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never reach
        // a binding whose view is gone.
        screenState.data.observe(viewLifecycleOwner, FragmentStateObserver(this, 1))
        viewModel.changeAcceptEmailWrapper.observable.observe(
            this,
            ResourceObserver(this, 1)
        )
    }
}
