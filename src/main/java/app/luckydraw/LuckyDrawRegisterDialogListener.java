/*
 * When the single-button dialog's action fires, opens login with the LUCKY_DRAW redirection
 * through NavigationManager's static call.
 */
package app.luckydraw;

import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import app.download.NavigationManager;

public final class LuckyDrawRegisterDialogListener implements SingleButtonDialogFragment.ActionListener {
    @Override
    public final void onAction() {
        NavigationManager navigationManager = NavigationManager.instance;
        NavigationManager.toLogin(RegisterRedirection.LUCKY_DRAW);
    }
}
