/*
 * Drives the login screen: it hides the bottom bar, opts out of the navigation-bar inset and wires
 * the toolbar close event and four buttons to callback objects. It observes three view-model
 * result streams: the login and pending-prize streams from loginViewModel, and the
 * redeem-extra-code stream from sharedViewModel. It also intercepts the system back press. A
 * first-time member (status "0") who already has an id gets a dialog instead of leaving, while
 * everyone else marks the session as logged in once and goes back. showProfileUpdateDialog offers
 * a dialog that, on dismiss, leaves this screen and deep-links to profile update.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.fragment.callbacks.LoginSubmitAction
import app.fragment.callbacks.LoginFragmentArgs
import app.fragment.callbacks.LoginRegisterAction
import app.fragment.callbacks.LoginResourcesObserver
import app.fragment.callbacks.LoginPendingPrizeObserver
import app.fragment.callbacks.LoginStateObserver
import app.fragment.callbacks.ClearMemberSessionAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.databinding.FragmentLoginBinding
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import app.callbacks.SingleButtonDialogFragmentArgs
import app.gift.GiftFragmentSupplier
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import kakao.ui.ClickActionProvider
import app.viewmodel.LoginViewModel
import app.viewmodel.RedeemExtraCodeViewModel

class LoginFragment : BaseFragment(R.layout.fragment_login) {
    val loginViewModel: LoginViewModel by viewModels()
    /**
     * viewModels() scopes this instance to this fragment, the same way as loginViewModel.
     */
    val sharedViewModel: RedeemExtraCodeViewModel by viewModels()
    
    override fun shouldShowBottomBar(): Boolean = false

    val binding by viewBindingOf(FragmentLoginBinding::bind)
    val argsViewModel: LoginFragmentArgs by navArgs()

    override fun shouldApplyNavigationBarInset(): Boolean {
        return false
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    override fun onInitialize() {
        binding.viewAppToolbar
            .setEventAction(AppToolbarEvent.CLOSE) {
                mainActivity?.onBackPressed()
            }

        binding.btnLogin.setOnClickAction { LoginSubmitAction(this).invoke() }
        binding.btnForgotPassword.setOnClickAction { GiftFragmentSupplier(this, 1).invoke() }
        binding.btnRegister.setOnClickAction(LoginRegisterAction(this))
        binding.btnToElvaTo.setOnClickAction { ClickActionProvider(this, 1).invoke() }
    }

    override fun onSetupViews() {
        // Observing with viewLifecycleOwner detaches these observers when the fragment's view is
        // destroyed, so a recreated view does not get duplicate observers.
        loginViewModel.loginApi.observable.observe(viewLifecycleOwner, LoginResourcesObserver(this))
        sharedViewModel.redeemExtraCodeApi.observable.observe(
            viewLifecycleOwner,
            LoginStateObserver(this)
        )
        loginViewModel.pendingPrizeApi.observable.observe(
            viewLifecycleOwner,
            LoginPendingPrizeObserver(this)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach with this fragment as lifecycle owner, so the callback is removed
        // automatically when the fragment is destroyed.
        val callback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Makes sure the login view model has been created
                loginViewModel
                val isFirstLogin = MemberSession.membershipStatus == "0"
                val memberId = MemberSession.memberId?.toString()
                // Back is blocked only when both conditions hold. For example, status "0" with
                // memberId 42 shows the dialog, but status "1", or a null or empty id, lets the
                // user leave.
                if (!(isFirstLogin && !memberId.isNullOrEmpty())) {
                    // Disabling first matters because activity.onBackPressed() goes through the
                    // same dispatcher. While this callback is still enabled, it would catch that
                    // press again and never leave.
                    isEnabled = false
                    SessionState.loggedInOnce.value = true
                    (activity)?.onBackPressed()
                } else {
                    // The dialog keeps the user on this screen, and its action is handled by
                    // ClearMemberSessionAction.
                    val infoDialog = SingleButtonDialogFragment()
                    infoDialog.arguments = SingleButtonDialogFragmentArgs(
                        getString(R.string.share_login_to_redeem),
                        null
                    ).toBundle()
                    infoDialog.actionListener = ClearMemberSessionAction()
                    infoDialog.show(childFragmentManager, null)
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    fun showProfileUpdateDialog() {
        val infoDialog = SingleButtonDialogFragment()
        infoDialog.arguments = SingleButtonDialogFragmentArgs(
            getString(R.string.temp_membership_update_profile),
            getString(R.string.left_menu_profile),
        ).toBundle()
        // The dialog's dismiss runs the navigation, not a button action, so any way of closing it
        // leads to the profile update.
        infoDialog.dismissListener = object : SingleButtonDialogFragment.DismissListener {
            override fun onDismiss() {
                mainActivity?.navigateUp()
                // navigate throws if no destination matches the deep link. The exception is caught
                // and only printed, and a null navController skips navigation entirely.
                try {
                    NavigationManager.navController.value?.navigate(Uri.parse("nav://updateProfile"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        infoDialog.show(childFragmentManager, null)
    }
}
