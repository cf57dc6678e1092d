/*
 * Observes login responses for SplashActivity and passes each one to its API handler with the
 * login wrapper. Server-defined errors go to ActionHandler kind 0, and success goes to
 * StartupOrDrateTecDetailCallback kind 0. A value that is not Resources throws ClassCastException.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.activity.SplashActivity

class SplashObserver(private val activity: SplashActivity) : Observer<Any?>
{
    override fun onChanged(response: Any?)
    {
        activity.run()
        {
            with(response as Resources<*>)
            {
                handleAPIResponse(this as Resources<LoginResponse>, wrapper = viewModel.loginWrapper, onServerDefinedError = ActionHandler(0, this@run)::invoke, onSuccess = StartupOrDrateTecDetailCallback(0, this, this@run))
            }
        }
    }
}
