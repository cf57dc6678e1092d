/*
 * Reacts to the replace-email result on the enter-password screen. It passes the response to the
 * fragment's shared handler and, on success, opens a single-button success dialog.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.callbacks.SingleButtonDialogFragmentArgs
import app.profile.ProfileNavigationListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.EnterPasswordFragment

class EnterPasswordObserver(
    val passwordFragment: EnterPasswordFragment
) : Observer<Any> {
        /**
         * Non-Resources values throw ClassCastException. No error handler is passed, so only the
         * success action is supplied: the update-success dialog, whose button leaves the profile
         * screens.
         */
        override fun onChanged(value: Any) {
            @Suppress("UNCHECKED_CAST")
            val resources = value as Resources<BaseResponse>
            this.passwordFragment.handleResponse(resources,
                this.passwordFragment.viewModel.replaceEmailWrapper,
                null, action = {
                SingleButtonDialogFragment().apply {
                    // The second dialog argument is null, so the dialog is built from the
                    // update-success string alone.
                    arguments = SingleButtonDialogFragmentArgs(
                        passwordFragment.getString(R.string.updateprofile_success), null
                    ).toBundle()
                    // Back presses and outside taps cannot dismiss the dialog, so the user can
                    // leave only through its button and the listener set below.
                    isCancelable = false
                    actionListener = ProfileNavigationListener(this)
                }.show(passwordFragment.childFragmentManager, null)
            })
        }
    }
