package app.callbacks;

import app.base.ShareBaseFragment;
import app.base.ShareDataCache;
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment;
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment;

/**
 * Kind 0 expects a ShareToMemberProcessingDialogFragment. Any other kind expects a
 * PointInfoFragment.
 */
public final class ShareMemberProcessingCallback implements oh.Function0 {
    public final int kind;
    public final androidx.fragment.app.t_2 host;

    public ShareMemberProcessingCallback(androidx.fragment.app.t_2 host, int kind) {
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
                    ShareToMemberProcessingDialogFragment fragment = (ShareToMemberProcessingDialogFragment) host;
                    ShareDataCache cache = fragment.factory;
                    // A null cache skips both steps. Otherwise the share is sent before it is
                    // marked completed. g() runs in both cases.
                    if (cache != null) {
                        ShareBaseFragment binding = cache.binding;
                        binding.shareToWhatsapp(cache.shareData);
                        binding.getShareViewModel().setShareCompleted(true);
                    }
                    fragment.g();
                    return bh.Unit.INSTANCE;
                }
            default:
                {
                    PointInfoFragment fragment = (PointInfoFragment) host;
                    vh.KProperty<Object>[] properties = PointInfoFragment.properties;
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).p();
                    return bh.Unit.INSTANCE;
                }
        }
    }
}
