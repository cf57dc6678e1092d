/*
 * Confirms a reward redemption. It closes the confirm dialog and then, if the dialog holds reward
 * details, starts a redeem request on the detail fragment's view model for that reward's id.
 */
package app.callbacks;

import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment;
import kotlin.Unit;
import app.point.RewardDetailArgs;
import app.viewmodel.PointRedeemRewardCall;
import app.viewmodel.PointRewardViewModel;
import kotlin.jvm.functions.Function0;

public final class PointRewardRequestAction implements Function0 {
    public final PointRewardRedeemConfirmDialogFragment dialog;

    public PointRewardRequestAction(PointRewardRedeemConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        PointRewardRedeemConfirmDialogFragment dialog = this.dialog;
        dialog.dismiss();
        RewardDetailArgs rewardArgs = dialog.getDialogHelper();
        // With no reward details the dialog is still dismissed, but no request starts.
        if (rewardArgs != null) {
            PointRewardDetailFragment detailFragment = rewardArgs.fragment;
            PointRewardViewModel viewModel = detailFragment.getViewModel();
            int rewardId = rewardArgs.couponId;
            viewModel.getRedeem().startRequest(new PointRedeemRewardCall(rewardId, null));
        }
        return Unit.INSTANCE;
    }
}
