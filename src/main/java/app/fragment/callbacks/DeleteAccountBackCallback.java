/*
 * Back-press handler for the delete-account OTP screen. It is enabled from construction and pops
 * one destination from the fragment's navigation back stack.
 */
package app.fragment.callbacks;

import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment;

public final class DeleteAccountBackCallback extends androidx.activity.OnBackPressedCallback
{
    public final DeleteAccountOTPFragment fragment;

    public DeleteAccountBackCallback(DeleteAccountOTPFragment deleteAccountOTPFragment) {
        super(true);
        this.fragment = deleteAccountOTPFragment;
    }

    @Override
    public final void handleOnBackPressed()
    {
        NavHostFragment.findNavController(this.fragment).popBackStack();
    }
}
