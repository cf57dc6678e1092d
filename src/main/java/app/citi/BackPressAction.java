/*
 * Runs one of two fragment actions as a Kotlin callback, chosen by the classId given at
 * construction. One action submits the OTP on the Citi conversion step-two screen; the other
 * leaves the lucky draw event screen through its activity's back handling.
 */
package app.citi;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackPressAction implements Function0 {
    // selects which of the actions below this instance runs
    public final int classId;
    public final BaseFragment target;

    public BackPressAction(BaseFragment baseFragment, int i) {
        this.classId = i;
        this.target = baseFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        BaseFragment baseFragment = this.target;
        // The target must be of the type its classId expects, or the cast throws
        // ClassCastException; every value other than 0 takes the lucky draw branch.
        switch (i) {
            case 0:
                ((CitiPointConversionStepTwoFragment) baseFragment).submitOtp();
                return Unit.INSTANCE;
            default:
                Fragment luckyDrawEventFragment = (LuckyDrawEventFragment) baseFragment;
                ComponentActivity activity = luckyDrawEventFragment.getActivity();
                // getActivity is null once the fragment is detached, and in that case nothing
                // happens.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
        }
    }
}
