package app.point;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.callbacks.PointRewardRedeemConfirmDialogFragment;

import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment;

/**
 * Pairs the detail fragment with a coupon id. Both are fixed at construction.
 */
public final class RewardDetailArgs {
    public final PointRewardDetailFragment fragment;
    public final int couponId;

    public RewardDetailArgs(PointRewardDetailFragment fragment, int couponId) {
        this.fragment = fragment;
        this.couponId = couponId;
    }

    /** Closes the redeem confirm dialog the detail screen shows under its class name. */
    public void dismissConfirmDialog() {
        Fragment dialog = fragment.getChildFragmentManager()
                .findFragmentByTag(PointRewardRedeemConfirmDialogFragment.class.getSimpleName());
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismiss();
        }
    }

    /** Confirm of the dialog: closes it and redeems the reward. */
    public void requestPointReward() {
        dismissConfirmDialog();
        fragment.getViewModel().redeemReward(couponId);
    }
}
