/*
 * A stateless callback that only calls toElvaTo on the shared navigation manager singleton, then
 * returns Unit.
 */
package app.callbacks;

import app.download.NavigationManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ElvaToRefreshAction implements Function0 {
    @Override // oh.Function0
    public final Object invoke() {
        NavigationManager.INSTANCE.toElvaTo();
        return Unit.INSTANCE;
    }
}
