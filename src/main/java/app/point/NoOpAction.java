/*
 * Callback that does nothing and returns Unit, for places that need a Function0 but no action.
 */
package app.point;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
