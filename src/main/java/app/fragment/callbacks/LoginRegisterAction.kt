/*
 * Navigates from login to registration, carrying the typed account and password texts and
 * argsViewModel's register redirection as navigation arguments.
 */
package app.fragment.callbacks

import app.navigation.findNavController
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment

class LoginRegisterAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            val direction = LoginToRegisterAction(
                    user = binding.etAccount.text.toString(),
                    password = binding.etPassword.text.toString(),
                    registerRedirection = argsViewModel.registerRedirection
            )
            findNavController().navigate(direction)
        }
    }
}
