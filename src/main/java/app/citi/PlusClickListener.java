/*
 * Forwards each click on a plus control to the step-three fragment's conversion view model as
 * CashCouponEvent.Plus; the view model decides how the amount changes.
 */
package app.citi;

import android.view.View;

import com.pelnotro.loyalty.data.model.enumeration.CashCouponEvent;
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment;


public final class PlusClickListener implements View.OnClickListener {
    public final CitiPointConversionStepThreeFragment fragment;

    public PlusClickListener(CitiPointConversionStepThreeFragment citiPointConversionStepThreeFragment) {
        this.fragment = citiPointConversionStepThreeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getConversionViewModel().handleEvent(CashCouponEvent.Plus.INSTANCE);
    }
}
