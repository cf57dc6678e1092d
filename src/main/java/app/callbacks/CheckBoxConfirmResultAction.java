/*
 * Reports the state of a checkbox confirmation dialog to the parent fragment manager and then
 * closes the dialog.
 */
package app.callbacks;

import android.os.Bundle;

import kotlin.Pair;
import kotlin.Unit;
import com.pelnotro.loyalty.ui.dialog.CheckBoxConfirmDialogFragment;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;

public final class CheckBoxConfirmResultAction implements Function0 {
    public final CheckBoxConfirmDialogFragment fragment;

    public CheckBoxConfirmResultAction(CheckBoxConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        CheckBoxConfirmDialogFragment fragment = this.fragment;
        // The checked state is read from the binding before dismiss runs. It is sent as
        // BUNDLE_KEY_CHECKED, true or false, to the listener registered for
        // REQUEST_KEY_CHECKBOX_CONFIRM_DIALOG.
        Boolean checked = fragment.getBinding().checkBox.isChecked();
        Bundle bundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_CHECKED", checked));
        fragment.getParentFragmentManager().setFragmentResult("REQUEST_KEY_CHECKBOX_CONFIRM_DIALOG", bundle);
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
