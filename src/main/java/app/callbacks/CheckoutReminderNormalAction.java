/*
 * Reports the normal-product choice from the checkout reminder sheet by sending normalProduct=true
 * under the checkout request key, then closes the sheet.
 */
package app.callbacks;

import android.os.Bundle;

import kotlin.Pair;
import kotlin.Unit;
import com.pelnotro.loyalty.ui.dialog.ElvaToCheckoutReminderBottomSheet;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;

public final class CheckoutReminderNormalAction implements Function0 {
    public final ElvaToCheckoutReminderBottomSheet sheet;

    public CheckoutReminderNormalAction(ElvaToCheckoutReminderBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("normalProduct", Boolean.TRUE));
        ElvaToCheckoutReminderBottomSheet sheet = this.sheet;
        // The result is set before dismiss, in the same order the gift-card branch uses.
        sheet.getParentFragmentManager().setFragmentResult("checkout", bundle);
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
