/*
 * Runs one of two actions, picked by kind. Kind 0 sends giftCard=true under the checkout request
 * key from the reminder sheet and closes the sheet. Any other kind returns from the reward screen
 * to the reward detail destination, or steps up one level when that destination is not on the back
 * stack.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import kotlin.Unit;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.ElvaToCheckoutReminderBottomSheet;
import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 needs a ElvaToCheckoutReminderBottomSheet and any other kind a PointMyRewardFragment.
 */
public final class CheckoutReminderGiftAction implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public CheckoutReminderGiftAction(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // oh.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ElvaToCheckoutReminderBottomSheet elvaToCheckoutReminderBottomSheet = (ElvaToCheckoutReminderBottomSheet) this.fragment;
                Bundle bundle = BundleKt.bundleOf(new Pair<>("giftCard", Boolean.TRUE));
                // The normal-product action sends normalProduct=true under the same checkout key,
                // so the listener tells the two choices apart by bundle key.
                elvaToCheckoutReminderBottomSheet.getParentFragmentManager().setFragmentResult("checkout", bundle);
                elvaToCheckoutReminderBottomSheet.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                PointMyRewardFragment pointMyRewardFragment = (PointMyRewardFragment) this.fragment;
                // popBackStack returns false when the detail destination is not on the back stack,
                // and only then is navigateUp used.
                if (!androidx.navigation.fragment.NavHostFragment.findNavController(pointMyRewardFragment).popBackStack(R.id.frag_point_reward_detail, false)) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(pointMyRewardFragment).navigateUp();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
