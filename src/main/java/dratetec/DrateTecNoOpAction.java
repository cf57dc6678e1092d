/*
 * Zero-argument Kotlin function that does nothing and returns Unit, for places that require a
 * callback but need no work.
 */
package dratetec;

import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DrateTecNoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
