package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class SingleButtonCallback implements oh.Function0 {
    public final SingleButtonDialogFragment dialog;

    public SingleButtonCallback(SingleButtonDialogFragment dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final Object invoke() {
        SingleButtonDialogFragment dialog = this.dialog;
        SingleButtonDialogFragment.ActionListener listener = dialog.actionListener;
        // The action listener runs before g(). With no listener, the button only calls g().
        if (listener != null) {
            listener.onAction();
        }
        dialog.g();
        return bh.Unit.INSTANCE;
    }
}
