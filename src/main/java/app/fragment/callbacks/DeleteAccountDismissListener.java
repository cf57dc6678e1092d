/*
 * Dismiss listener that calls logout on the delete-account OTP fragment's view model. Each
 * dismissal of the single-button dialog it is registered on therefore starts a logout.
 */
package app.fragment.callbacks;



import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment;



public final class DeleteAccountDismissListener implements SingleButtonDialogFragment.DismissListener
{
    public final DeleteAccountOTPFragment fragment;

    public DeleteAccountDismissListener(DeleteAccountOTPFragment deleteAccountOTPFragment) {
        this.fragment = deleteAccountOTPFragment;
    }

    @Override
    public final void onDismiss()
    {
        DeleteAccountOTPFragment deleteAccountOTPFragment = this.fragment;
        deleteAccountOTPFragment.getViewModel().logout();
    }
}
