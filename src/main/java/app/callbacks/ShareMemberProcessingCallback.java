/*
 * Kotlin callback on a host fragment. Kind 0 finishes the share-to-member processing dialog by
 * sharing the cached data, flagging success and dismissing. Any other kind navigates up from the
 * point info screen, and each branch returns Unit.
 */
package app.callbacks;

import app.base.ShareBaseFragment;
import app.base.ShareDataCache;
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment;
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment;

public final class ShareMemberProcessingCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    public ShareMemberProcessingCallback(androidx.fragment.app.Fragment host, int kind) {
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
                    ShareToMemberProcessingDialogFragment fragment = (ShareToMemberProcessingDialogFragment) host;
                    ShareDataCache cache = fragment.factory;
                    if (cache != null) {
                        ShareBaseFragment binding = cache.binding;
                        // The share is launched before success is flagged, and both steps are
                        // skipped when the dialog has no cache; dismissal happens either way.
                        binding.shareToWhatsapp(cache.shareData);
                        binding.getShareViewModel().setShareSuccess(true);
                    }
                    fragment.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    PointInfoFragment fragment = (PointInfoFragment) host;
                    // navigateUp returns to the previous destination in the fragment's nav graph.
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
