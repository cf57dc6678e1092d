/*
 * Forwards an index from a Kotlin callback to the redeem voucher list fragment's updateShareCount.
 */
package app.ralleno;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListIndexCallback implements Function1 {
    public final ElvaToRedeemVoucherListFragment owner;

    public ListIndexCallback(ElvaToRedeemVoucherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object index) {
        // The argument must be an Integer; null throws NullPointerException on unboxing.
        this.owner.updateShareCount(((Integer) index).intValue());
        return Unit.INSTANCE;
    }
}
