package app.callbacks;

import app.download.NavigationManager;
import app.download.SessionState;
import app.ralleno.ElvaToRedeemVoucherListFragment;
import app.voucher.RedeemVoucherAdapter;
import app.voucher.RedeemVoucherItemCallback;

public final class ProfileActionCallback implements oh.Function0 {
    public final int kind;
    public final androidx.fragment.app.t_2 host;

    public ProfileActionCallback(androidx.fragment.app.t_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @java.lang.Override
    public final Object invoke() {
        int kind = this.kind;
        androidx.fragment.app.t_2 host = this.host;
        switch (kind) {
            case 0:
                {
                    HomeQuickAccessDialog dialog = (HomeQuickAccessDialog) host;
                    vh.KProperty<Object>[] properties = HomeQuickAccessDialog.properties;
                    // logged-in users continue; others are sent to login
                    if (SessionState.isLoggedIn()) {
                        vh.KProperty<Object>[] loggedInProperties = HomeQuickAccessDialog.properties;
                        dialog.dismissWithAnimation(new SessionResetAction());
                        bh.Unit unit = bh.Unit.INSTANCE;
                    } else {
                        NavigationManager.toDefaultLogin();
                    }
                    return bh.Unit.INSTANCE;
                }
            // Unlike kind 0, this returns a new adapter rather than Unit, so the caller keeps the
            // result. Each call builds a separate adapter.
            default:
                {
                    ElvaToRedeemVoucherListFragment fragment = (ElvaToRedeemVoucherListFragment) host;
                    ElvaToRedeemVoucherListFragment.Companion companion = ElvaToRedeemVoucherListFragment.companion;
                    return new RedeemVoucherAdapter(fragment, new RedeemVoucherItemCallback());
                }
        }
    }
}
