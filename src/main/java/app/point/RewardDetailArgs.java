package app.point;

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
}
