/*
 * Runs one of four fragment actions as a Kotlin callback, chosen by classId. The actions are
 * building a resend timer for the Citi step-two screen, requesting login before a lucky draw
 * action, toggling voucher sharing and resetting checkout.
 */
package app.citi;

import app.base.BaseFragment;
import app.callbacks.LuckyDrawActionTask;
import app.ralleno.ElvaToRedeemVoucherListFragment;
import elvato.ElvaToCheckoutFragment;

import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepTwoAction implements Function0 {
    // selects which of the actions below this instance runs
    public final int classId;
    public final BaseFragment target;

    public StepTwoAction(BaseFragment baseFragment, int i) {
        this.classId = i;
        this.target = baseFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        BaseFragment baseFragment = this.target;
        // The target must match the type its classId expects, or the cast throws; any value other
        // than 0, 1 or 2 takes the checkout reset branch.
        switch (i) {
            case 0:
                // Unlike the other branches, this one returns the new timer instead of Unit.
                return new CitiPointConversionStepTwoFragment.ResendTimer((CitiPointConversionStepTwoFragment) baseFragment);
            case 1:
                LuckyDrawEventFragment luckyDrawEventFragment = (LuckyDrawEventFragment) baseFragment;
                luckyDrawEventFragment.requireLogin(new LuckyDrawActionTask(luckyDrawEventFragment, 1));
                return Unit.INSTANCE;
            case 2:
                ElvaToRedeemVoucherListFragment this$0 = (ElvaToRedeemVoucherListFragment) baseFragment;
                // The new sharing state is the opposite of the voucher adapter's current one.
                this$0.setSharing(!this$0.getVoucherAdapter().getSharing());
                return Unit.INSTANCE;
            default:
                ElvaToCheckoutFragment this$02 = (ElvaToCheckoutFragment) baseFragment;
                this$02.onCheckoutReset();
                return Unit.INSTANCE;
        }
    }
}
