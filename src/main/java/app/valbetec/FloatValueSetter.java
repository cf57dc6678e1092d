package app.valbetec;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FloatValueSetter implements Function1 {
    public final ElvaToRedeemVoucherAdapter owner;

    public FloatValueSetter(ElvaToRedeemVoucherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        // Throws ClassCastException if the value is not a Float.
        owner.sliderValue = (Float) value;
        return Unit.INSTANCE;
    }
}
