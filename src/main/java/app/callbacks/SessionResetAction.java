package app.callbacks;

import app.download.NavigationManager;

/**
 * Used as the after-dismiss action in ProfileActionCallback. It opens redeem with a null argument.
 */
public final class SessionResetAction implements oh.Function0 {
    @java.lang.Override
    public final Object invoke() {
        vh.KProperty<Object>[] properties = HomeQuickAccessDialog.properties;
        NavigationManager.navigateToElvaToRedeem(null);
        return bh.Unit.INSTANCE;
    }
}
