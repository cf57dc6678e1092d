package app.fragment.callbacks

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.login.RegisterFragment

class RegisterObserver(
    val registerFragment: RegisterFragment
) : Observer<Any> {
        /**
         * Non-Resources values throw ClassCastException. The response is handled against the
         * register API with no error handler.
         */
        override fun onChanged(value: Any) {
            val resources = value as Resources
            val fragment = this.registerFragment
            fragment.handleResponse(resources, fragment.viewModel.registerApi, null,
                androidx.lifecycle.p0_2(fragment, 1))
        }
    }
