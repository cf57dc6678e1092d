/*
 * Kotlin no-argument callback on a host fragment. Kind 0 dismisses the share-to-member dialog, and
 * any other kind asks the gifting mini-site's shared view model to start the smart payment. Both
 * branches return Unit.
 */
package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;

public final class DismissOrStartSmartPaymentTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    public DismissOrStartSmartPaymentTask(androidx.fragment.app.Fragment host, int kind) {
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
                    androidx.fragment.app.DialogFragment dialog = (ShareToMemberDialogFragment) host;
                    dialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Every kind other than 0 lands here, so the host must be a
                    // GiftingMiniSiteFragment or the cast throws.
                    GiftingMiniSiteFragment fragment = (GiftingMiniSiteFragment) host;
                    fragment.getSharedViewModel().startSmartPayment();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
