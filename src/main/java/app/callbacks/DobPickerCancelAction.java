/*
 * Cancels the date picker dialog. It tells the fragment's date listener, if one is set, that the
 * pick was cancelled, and then dismisses the dialog.
 */
package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DobPickerCancelAction implements Function0 {
    public final RegisterDobPickerDialogFragment fragment;

    public DobPickerCancelAction(RegisterDobPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        RegisterDobPickerDialogFragment fragment = this.fragment;
        RegisterDobPickerDialogFragment.DobPickerListener dobPickerListener = fragment.getDateListener();
        if (dobPickerListener != null) {
            dobPickerListener.onCancel();
        }
        // Dismiss happens even when no listener is set.
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
