/*
 * Login button action that builds a LoginRequestFn from the account and password text. It starts
 * that request on the login view model's API wrapper once the password field is filled in.
 */
package app.fragment.callbacks;

import app.download.SessionState;
import app.viewmodel.LoginRequestFn;
import app.viewmodel.LoginViewModel;

import app.ui.helpers.ViewExtensionsKt;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment;

import kotlin.jvm.functions.Function0;


public final class LoginSubmitAction implements Function0
{
    public final LoginFragment fragment;

    public LoginSubmitAction(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final Object invoke()
    {
        // The flag is set before validation, so it stays true even when an empty password stops
        // the request.
        SessionState.updateRequired = true;
        LoginFragment loginFragment = this.fragment;
        // The request goes out only when showErrorIfEmpty returns false; the account field is not
        // checked here.
        if (!ViewExtensionsKt.showErrorIfEmpty(loginFragment.getBinding().tilPassword, R.string.login_password_is_empty)) {
            LoginViewModel loginViewModel = loginFragment.getLoginViewModel();
            LoginRequestFn pp = new LoginRequestFn(loginFragment.getBinding().etAccount.getText().toString(), loginFragment.getBinding().etPassword.getText().toString());
            loginViewModel.getLoginApi().startRequest(pp);
        }
        return Unit.INSTANCE;
    }
}
