/*
 * When the single button dialog is dismissed, pops the top destination off the back stack of the
 * navigation controller that hosts the dialog.
 */
package app.belnoto;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class DialogDismissNavigator implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public DialogDismissNavigator(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onDismiss() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).popBackStack();
    }
}
