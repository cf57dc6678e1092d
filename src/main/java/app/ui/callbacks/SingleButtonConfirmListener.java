/*
 * When the single-button dialog's action is taken, goes to the default login screen through
 * NavigationManager. It holds no state.
 */
package app.ui.callbacks;

import app.download.NavigationManager;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class SingleButtonConfirmListener implements SingleButtonDialogFragment.ActionListener {
    @Override // com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment.ActionListener
    public final void onAction() {
        NavigationManager.toDefaultLogin();
    }
}
