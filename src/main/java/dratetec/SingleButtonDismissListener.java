/*
 * Dismiss listener for a single-button dialog that navigates up through the dialog's navigation
 * controller when the dialog is dismissed.
 */
package dratetec;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class SingleButtonDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public SingleButtonDismissListener(SingleButtonDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        NavHostFragment.findNavController(dialog).navigateUp();
    }
}
