package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment;

public final class SortingItemClickListener implements v3.b_2 {
    public final SortingDialogFragment dialog;

    public SortingItemClickListener(SortingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final void c(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        vh.KProperty<Object>[] properties = SortingDialogFragment.properties;
        Integer selectedPosition = position;
        // The parent's listener for "sorting" must read the Int stored under "selectedPosition".
        Bundle bundle = m0.BundleKt.bundleOf(new bh.Pair<>("selectedPosition", selectedPosition));
        SortingDialogFragment dialog = this.dialog;
        // hand the chosen position back to the parent under the "sorting" key
        dialog.getParentFragmentManager().c0(bundle, "sorting");
        // The result is handed over before g() is called on the dialog.
        dialog.g();
    }
}
