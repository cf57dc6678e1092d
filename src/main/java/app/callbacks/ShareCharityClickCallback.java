/*
 * Kotlin callback on a host fragment. Kind 0 confirms the share-to-charity dialog by starting an
 * OTP request for the selected share type and then dismissing. Any other kind shows a gifting
 * toast on the UI thread of the mini-site fragment's activity.
 */
package app.callbacks;

import app.base.ShareBaseFragment;
import app.base.ShareDialogRefs;
import app.ui.callbacks.GiftingToastRunnable;
import com.pelnotro.loyalty.data.model.ShareModel;
import com.pelnotro.loyalty.ui.dialog.ShareToCharityDialogFragment;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;

public final class ShareCharityClickCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    public ShareCharityClickCallback(androidx.fragment.app.Fragment host, int kind) {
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
                    ShareToCharityDialogFragment fragment = (ShareToCharityDialogFragment) host;
                    ShareDialogRefs adapter = fragment.getShareAdapter();
                    // A null adapter or null share model skips the share request, but the dialog
                    // is still dismissed afterwards.
                    if (adapter != null) {
                        ShareBaseFragment shareFragment = adapter.binding;
                        // The selected share lives on the base share fragment's view model, which
                        // is reached through the adapter's binding field.
                        ShareModel model = shareFragment.getShareViewModel().getSelectedShare();
                        if (model != null) {
                            // Only the selected share's type is passed to the OTP request.
                            shareFragment.getShareViewModel().startRequestOTPRequest(model.getShareType());
                        }
                    }
                    fragment.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.fragment.app.Fragment fragment = (GiftingMiniSiteFragment) host;
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached. runOnUiThread runs the toast at once when already on the UI
                    // thread, and otherwise posts it.
                    fragment.requireActivity().runOnUiThread(new GiftingToastRunnable(0, fragment));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
