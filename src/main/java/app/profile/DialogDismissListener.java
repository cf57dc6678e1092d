/*
 * Dismiss callback bound to one dialog instance.
 */
package app.profile;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

/**
 * On dismiss, pops the dialog's nav controller back one entry.
 */
public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public DialogDismissListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onDismiss() {
        // findNavController throws IllegalStateException when the dialog is not inside a
        // navigation host; popBackStack returns false without change when nothing can be popped.
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).popBackStack();
    }
}
