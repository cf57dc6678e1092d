package app.ui.callbacks;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final SingleButtonDialogFragment dialog;

    public DialogDismissListener(SingleButtonDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override // com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment.DismissListener
    public final void onDismiss() {
        r1.b_2.a(this.dialog).p();
    }
}
