/*
 * The kind value selects how each observed value is handled. Kind 0 treats it as a login Resources
 * for a VIPQRCodeFragment: it toggles the loading spinner and passes the value to the hosting
 * BaseActivity's handleAPIResponse with retry, error and success callbacks. Any other kind treats
 * it as a Resources<BaseResponse> for a ShareBaseFragment and passes it to handleResponse together
 * with checkFriendPhoneWrapper.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.base.ShareBaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RetryModel
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment
import app.callbacks.DialogActionHandler
import app.callbacks.FragmentActionInvoker
import app.ralleno.ShareErrorHandler
import app.ui.helpers.gone
import app.ui.helpers.visible

/**
 * Observes a [Resources] state and either shows the VIP QR code loading state
 * or hands the share result to the share fragment, depending on [kind].
 */
class ProfileStateObserver(val fragment: Fragment, val kind: Int) : Observer<Any> {
    override fun onChanged(it: Any) {
        when (kind) {
            0 -> {
                val qrFragment = fragment as VIPQRCodeFragment
                val resources = it as Resources<*>
                // When binding is null, the state is dropped entirely, including the API response
                // handling below.
                val binding = qrFragment.binding ?: return
                val progressBar = binding.pbLoading
                when (resources.status) {
                    Status.LOADING -> progressBar.visible()
                    else -> progressBar.gone()
                }
                // If the activity is not a BaseActivity, the response is not handled at all. Retry
                // runs DialogActionHandler kind 1, and success runs VipLoginHandler, which stores
                // the login data and restarts the QR countdown.
                @Suppress("UNCHECKED_CAST")
                (qrFragment.activity as? BaseActivity)?.handleAPIResponse(
                    resources as Resources<LoginResponse>,
                    wrapper = qrFragment.viewModel.loginRequest,
                    model = RetryModel(false) { DialogActionHandler(qrFragment, 1).invoke() },
                    onServerDefinedError = { e -> VipQrErrorHandler(qrFragment).invoke(e) },
                    onSuccess = VipLoginHandler(resources, qrFragment)
                )
            }
            else -> {
                val shareFragment = fragment as ShareBaseFragment
                @Suppress("UNCHECKED_CAST")
                val resources = it as Resources<BaseResponse>
                // On success handleResponse runs FragmentActionInvoker kind 3; server-defined
                // errors go to ShareErrorHandler.
                shareFragment.handleResponse(
                    resources,
                    shareFragment.shareViewModel.checkFriendPhoneWrapper,
                    ShareErrorHandler(shareFragment),
                    action = FragmentActionInvoker(3, shareFragment)
                )
            }
        }
    }
}
