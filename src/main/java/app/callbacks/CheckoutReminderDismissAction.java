/*
 * Closes the checkout reminder bottom sheet without sending any fragment result, then returns
 * Unit.
 */
package app.callbacks;

import com.pelnotro.loyalty.ui.dialog.ElvaToCheckoutReminderBottomSheet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckoutReminderDismissAction implements Function0 {
    public final ElvaToCheckoutReminderBottomSheet sheet;

    public CheckoutReminderDismissAction(ElvaToCheckoutReminderBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
