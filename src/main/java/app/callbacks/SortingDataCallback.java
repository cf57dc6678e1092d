package app.callbacks;

import app.adapter.SortingOptionAdapter;
import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment;

public final class SortingDataCallback implements oh.Function0 {
    public final SortingDialogFragment dialog;

    public SortingDataCallback(SortingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final Object invoke() {
        vh.KProperty<Object>[] properties = SortingDialogFragment.properties;
        // Builds the option adapter from the selected position in this dialog's navigation args,
        // so those args must be present.
        return new SortingOptionAdapter(((SortingDialogFragmentArgs) dialog.args.getValue()).selectedPosition);
    }
}
