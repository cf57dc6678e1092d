package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.ui.callbacks.PasswordFragmentAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.EnterPasswordFragment

class EnterPasswordObserver(
    val passwordFragment: EnterPasswordFragment
) : Observer<Any> {
        /**
         * Non-Resources values throw ClassCastException. No error handler is passed, so only the
         * success action is supplied.
         */
        override fun onChanged(value: Any) {
            val resources = value as Resources
            this.passwordFragment.handleResponse(resources,
                this.passwordFragment.viewModel.replaceEmailWrapper,
                null, PasswordFragmentAction(this.passwordFragment, 1))
        }
    }
