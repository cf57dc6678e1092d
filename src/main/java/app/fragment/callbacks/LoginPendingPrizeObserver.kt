/*
 * Forwards the pending-prize result to the main activity's response handler. Server-defined errors
 * go to LoginResultHandler, and success goes to LoginAndCategoryAction with 0 as its first
 * argument.
 */
package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

class LoginPendingPrizeObserver(
    val loginFragment: LoginFragment
) : Observer<Any> {
        override fun onChanged(value: Any) {
            // A value that is not Resources throws ClassCastException. When there is no main
            // activity, the result is dropped.
            val resources = value as Resources<*>
            val activity = this.loginFragment.mainActivity
            if (activity != null) {
                activity.handleRestfulAPIResponse(resources,
                    onServerDefinedError = { LoginResultHandler(resources, this.loginFragment).invoke(it) },
                    onSuccess = LoginAndCategoryAction(0, resources, this.loginFragment))
            }
        }
    }
