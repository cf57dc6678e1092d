package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment;

public final class SortingItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
    public final SortingDialogFragment dialog;

    public SortingItemClickListener(SortingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        Integer selectedPosition = position;
        // The parent's listener for "sorting" must read the Int stored under "selectedPosition".
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("selectedPosition", selectedPosition));
        SortingDialogFragment dialog = this.dialog;
        // hand the chosen position back to the parent under the "sorting" key
        dialog.getParentFragmentManager().setFragmentResult("sorting", bundle);
        // The result is handed over before the dialog is dismissed.
        dialog.dismiss();
    }
}
