/*
 * Kotlin one-argument callback that forwards each float it receives to the voucher adapter's
 * slider value and returns Unit.
 */
package app.valbetec;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FloatValueSetter implements Function1<Float, Unit> {
    public final ElvaToRedeemVoucherAdapter owner;

    public FloatValueSetter(ElvaToRedeemVoucherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Float value) {
        owner.setSliderValue(value);
        return Unit.INSTANCE;
    }
}
