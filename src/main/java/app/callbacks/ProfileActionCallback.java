/*
 * Kotlin callback on a host fragment. Kind 0 gates the quick-access dialog on login. Any other
 * kind builds a redeem voucher adapter whose list-index callback points back to the voucher list
 * fragment, and returns that new adapter instead of Unit.
 */
package app.callbacks;

import app.download.NavigationManager;
import app.download.SessionState;
import app.ralleno.ElvaToRedeemVoucherListFragment;
import app.valbetec.ElvaToRedeemVoucherAdapter;
import app.ralleno.ListIndexCallback;

public final class ProfileActionCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    public ProfileActionCallback(androidx.fragment.app.Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @java.lang.Override
    public final Object invoke() {
        int kind = this.kind;
        androidx.fragment.app.Fragment host = this.host;
        switch (kind) {
            case 0:
                {
                    HomeQuickAccessDialog dialog = (HomeQuickAccessDialog) host;
                    // logged-in users continue; others are sent to login
                    if (SessionState.isLoggedIn()) {
                        // SessionResetAction is handed to the animated dismissal as its follow-up
                        // action; in the logged-out branch the dialog is not dismissed here.
                        dialog.dismissWithAnimation(new SessionResetAction());
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    } else {
                        NavigationManager.toDefaultLogin();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ElvaToRedeemVoucherListFragment fragment = (ElvaToRedeemVoucherListFragment) host;
                    ElvaToRedeemVoucherListFragment.Companion companion = ElvaToRedeemVoucherListFragment.Companion;
                    return new ElvaToRedeemVoucherAdapter(new ListIndexCallback(fragment));
                }
        }
    }
}
