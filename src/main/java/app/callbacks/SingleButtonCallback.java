/*
 * Button action for a single-button dialog: it forwards to the dialog's optional action listener,
 * closes the dialog and returns Unit.
 */
package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SingleButtonCallback implements Function0<Unit> {
    public final SingleButtonDialogFragment dialog;

    public SingleButtonCallback(SingleButtonDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final Unit invoke() {
        SingleButtonDialogFragment dialog = this.dialog;
        // The listener is read on each invocation, so one set after this callback was created is
        // still used.
        SingleButtonDialogFragment.ActionListener listener = dialog.getActionListener();
        // The action listener runs before dismiss(). With no listener, the button only dismisses.
        if (listener != null) {
            listener.onAction();
        }
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
