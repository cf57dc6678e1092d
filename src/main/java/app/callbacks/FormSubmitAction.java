/*
 * Triggers the point share dialog's submit, the same call the done key makes when the share button
 * is enabled.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FormSubmitAction implements Function0 {
    public final PointShareDialogFragment fragment;

    public FormSubmitAction(PointShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.submit();
        return Unit.INSTANCE;
    }
}
