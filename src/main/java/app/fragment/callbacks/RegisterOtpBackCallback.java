/*
 * Back-press handler for the registration OTP screen. It is enabled from construction and pops one
 * destination from the fragment's navigation back stack.
 */
package app.fragment.callbacks;

import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment;

public final class RegisterOtpBackCallback extends androidx.activity.OnBackPressedCallback
{
    public final RegisterOTPFragment fragment;

    public RegisterOtpBackCallback(RegisterOTPFragment registerOTPFragment) {
        super(true);
        this.fragment = registerOTPFragment;
    }

    @Override
    public final void handleOnBackPressed()
    {
        NavHostFragment.findNavController(this.fragment).popBackStack();
    }
}
