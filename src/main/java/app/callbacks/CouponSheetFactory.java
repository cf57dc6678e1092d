/*
 * Builds a new GroupedCouponAdapter each time it is invoked, and nothing is kept between calls.
 */
package app.callbacks;

import app.valbetec.GroupedCouponAdapter;
import kotlin.jvm.functions.Function0;

public final class CouponSheetFactory implements Function0<GroupedCouponAdapter> {
    @Override // oh.Function0
    public final GroupedCouponAdapter invoke() {
        return new GroupedCouponAdapter();
    }
}
