package app.profile;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

/**
 * On dismiss, hands the dialog to r1.b_2.a and calls p on the result.
 */
public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public DialogDismissListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onDismiss() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).p();
    }
}
