/*
 * Stateless Kotlin callback that navigates to the redeem screen with a null argument and returns
 * Unit.
 */
package app.callbacks;

import app.download.NavigationManager;

public final class SessionResetAction implements kotlin.jvm.functions.Function0 {
    @java.lang.Override
    public final Object invoke() {
        NavigationManager.navigateToElvaToRedeem(null);
        return kotlin.Unit.INSTANCE;
    }
}
