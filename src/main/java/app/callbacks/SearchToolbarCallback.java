/*
 * Typed Function0 returning Unit, with two actions on the stored target. On the point share
 * processing dialog it shares the held data and then dismisses the dialog. On the search toolbar
 * it hides the keyboard and navigates up.
 */
package app.callbacks;

import app.base.ShareDataHolder;
import app.ui.helpers.AppUtilsKt;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToSearchToolbarView;

public final class SearchToolbarCallback implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final Object target;

    public SearchToolbarCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final kotlin.Unit invoke() {
        // Kind 0 expects a PointShareProcessingDialog. Any other kind expects a
        // ElvaToSearchToolbarView.
        switch (kind) {
            case 0:
                {
                    PointShareProcessingDialog dialog = (PointShareProcessingDialog) target;
                    ShareDataHolder holder = dialog.getViewModelFactory();
                    // Without a holder the share is skipped, but the dialog is still dismissed.
                    if (holder != null) {
                        holder.binding.shareToWhatsapp(holder.shareData);
                    }
                    dialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ElvaToSearchToolbarView view = (ElvaToSearchToolbarView) target;
                    // The keyboard is hidden first, through the search field, before the screen is
                    // left.
                    AppUtilsKt.hideKeyboard(view.getBinding().etSearch);
                    androidx.navigation.Navigation.findNavController(view).navigateUp();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
