/*
 * Typed Function0 that builds a new sorting option adapter on each invocation, preselecting the
 * position given in the sorting dialog's navigation arguments.
 */
package app.callbacks;

import app.adapter.SortingOptionAdapter;
import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment;

public final class SortingDataCallback implements kotlin.jvm.functions.Function0<SortingOptionAdapter> {
    public final SortingDialogFragment dialog;

    public SortingDataCallback(SortingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final SortingOptionAdapter invoke() {
        return new SortingOptionAdapter(dialog.getArgs().getSelectedPosition());
    }
}
