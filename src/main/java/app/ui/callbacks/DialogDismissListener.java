/*
 * Pops the navigation back stack when the single-button dialog is dismissed, so closing the dialog
 * also leaves the destination that showed it.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public DialogDismissListener(SingleButtonDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override // com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment.DismissListener
    public final void onDismiss() {
        // The nav controller is looked up from the dialog fragment itself, so the pop acts on the
        // graph that hosts the dialog.
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).popBackStack();
    }
}
