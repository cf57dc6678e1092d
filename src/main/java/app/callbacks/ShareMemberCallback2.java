package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;

/**
 * Kind 0 expects a ShareToMemberDialogFragment host. Any other kind expects a
 * GiftingMiniSiteFragment. Both branches return Unit.
 */
public final class ShareMemberCallback2 implements oh.Function0 {
    public final int kind;
    public final androidx.fragment.app.t_2 host;

    public ShareMemberCallback2(androidx.fragment.app.t_2 host, int kind) {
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
                    androidx.fragment.app.q_2 dialog = (ShareToMemberDialogFragment) host;
                    vh.KProperty<Object>[] properties = ShareToMemberDialogFragment.bindingProperties;
                    dialog.g();
                    return bh.Unit.INSTANCE;
                }
            default:
                {
                    GiftingMiniSiteFragment fragment = (GiftingMiniSiteFragment) host;
                    vh.KProperty<Object>[] properties = GiftingMiniSiteFragment.bindingProperties;
                    // Asks the shared view model to reload. Nothing here waits for or checks the
                    // result.
                    fragment.getSharedViewModel().reload();
                    return bh.Unit.INSTANCE;
                }
        }
    }
}
