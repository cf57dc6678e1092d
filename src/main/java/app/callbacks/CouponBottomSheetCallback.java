/*
 * No-argument Kotlin callback that dismisses the coupon bottom sheet it was built with and returns
 * Unit, so Kotlin code can use it as a () -> Unit action.
 */
package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.ElvaToCouponBottomSheetDialog;

public final class CouponBottomSheetCallback implements kotlin.jvm.functions.Function0 {
    public final ElvaToCouponBottomSheetDialog dialog;

    public CouponBottomSheetCallback(ElvaToCouponBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final Object invoke() {
        dialog.dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
