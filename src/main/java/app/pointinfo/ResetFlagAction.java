/*
 * Clears PointInfoRepository.isFetching when called with a Resources result; the result's contents
 * are not inspected.
 */
package app.pointinfo;

import com.pelnotro.loyalty.data.api.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetFlagAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Resources it = (Resources) obj;
        PointInfoRepository.isFetching = false;
        return Unit.INSTANCE;
    }
}
