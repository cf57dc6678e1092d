/*
 * Wrapper that runs a delegate callback and always returns Unit, discarding whatever the delegate
 * returned.
 */
package app.ui.view;

import com.pelnotro.loyalty.ui.custom.AppToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarSetupProvider implements Function0 {

    public final Function0 delegate;

    public ToolbarSetupProvider(Function0 function0) {
        this.delegate = function0;
    }

    @Override
    public final Object invoke() {
        int defaultValue = AppToolbar.DEFAULT_VALUE;
        this.delegate.invoke();
        return Unit.INSTANCE;
    }
}
