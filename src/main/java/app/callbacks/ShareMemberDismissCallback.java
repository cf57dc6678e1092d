/*
 * Kotlin callback that marks the share as successful on the share view model, when the dialog
 * provides one, and then always dismisses the share-member processing dialog.
 */
package app.callbacks;

import app.base.ShareDialogHelper;

public final class ShareMemberDismissCallback implements kotlin.jvm.functions.Function0 {
    public final ShareMemberProcessingDialogFragment dialog;

    public ShareMemberDismissCallback(ShareMemberProcessingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final Object invoke() {
        ShareMemberProcessingDialogFragment dialog = this.dialog;
        ShareDialogHelper helper = dialog.getViewModel();
        if (helper != null) {
            helper.binding.getShareViewModel().setShareSuccess(true);
        }
        dialog.dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
