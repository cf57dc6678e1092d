/*
 * Profile screen that opens the password and profile edit screens and lets the member toggle email
 * acceptance. The checkbox is set from the observed member with keepAlive raised around that
 * write. User taps go to an AgreeCheckListener that holds this fragment. Responses from the view
 * model's changeAcceptEmailWrapper go to handleResponse.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.navigation.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.databinding.FragmentProfileBinding
import app.scratchcard.FragmentActionHandler
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.profile.AgreeCheckListener
import app.viewmodel.ChangeAcceptEmailViewModel

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {

    val binding by viewBindingOf(FragmentProfileBinding::bind)
    /**
     * Scoped to this fragment by viewModels(), so request state outlives configuration changes but
     * is not shared with other screens.
     */
    val viewModel: ChangeAcceptEmailViewModel by viewModels()

    /**
     * Starts true, so it stays raised until the first member value has been written into the box.
     * It is public so that code holding the fragment can read it.
     */
    var keepAlive: Boolean = true

    override fun shouldShowBottomBar(): Boolean = false

    override fun onInitialize() {
        binding.btnChangePassword.setOnClickAction { findNavController().navigate(R.id.frag_update_password) }
        binding.btnEditProfile.setOnClickAction { findNavController().navigate(R.id.frag_update_profile) }
        binding.cbAgree.setOnCheckedChangeListener(
            AgreeCheckListener(
                profileFragment = this
            )
        )
    }

    override fun onSetupViews() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never reach
        // a binding whose view is gone. keepAlive is held while the box is set from the member, so
        // that setting it sends no request.
        screenState.member.observe(viewLifecycleOwner) { member ->
            keepAlive = true
            binding.cbAgree.isChecked = member.acceptEmail
            keepAlive = false
        }
        viewModel.changeAcceptEmailWrapper.observable.observe(
            viewLifecycleOwner,
            Observer<Resources<BaseResponse>> { resources ->
                handleResponse(resources, viewModel.changeAcceptEmailWrapper, action = {
                    FragmentActionHandler(this, 2).invoke()
                })
            }
        )
    }
}
