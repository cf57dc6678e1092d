/*
 * Once the wrapped single-button dialog is dismissed, navigates up one destination using the
 * NavController that owns that dialog, so the dialog must sit inside a navigation host.
 */
package app.scratchcard;

import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public DialogDismissListener(SingleButtonDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        NavHostFragment.findNavController(this.dialog).navigateUp();
    }
}
