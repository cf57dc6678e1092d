/*
 * Acts by kind: kind 0 shows a redeem confirmation dialog for the loaded reward detail when every
 * check passes, carrying its point cost, the available balance and an optional cash label; any
 * other kind invokes target as a function. A target of the wrong type fails its cast.
 */
package app.point

import androidx.core.os.bundleOf
import app.callbacks.PointRewardRedeemConfirmDialogFragment
import app.pointinfo.PointInfoRepository
import app.ui.helpers.formatCurrency
import app.ui.helpers.showDialogOnce
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment

class PointRewardDetailCouponAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {

            0 -> {
                val fragment = target as PointRewardDetailFragment
                val data = fragment.viewModel.detail.response?.data
                // Each check returns silently, so no dialog appears unless the detail, coupon id,
                // cost and balance all exist, the reward is not sold out, canRedeem is true and
                // hasEnoughPoints passes.
                if (data == null) return
                val couponId = data.couponId ?: return
                val pointsRequired = data.pointsRequired ?: return
                val currentPoints = PointInfoRepository.getPointInfo()?.totalAvailablePoints ?: return
                if (data.isSoldOut == true) return
                if (data.canRedeem != true) return
                if (!PointRewardDetailFragment.hasEnoughPoints(data)) return

                // Cash of 0.0 or less, or no cash at all, gives a null cash label.
                val priceDisplay = data.cashRequired?.takeIf { it > 0.0 }?.formatCurrency(1)
                val dialog = PointRewardRedeemConfirmDialogFragment().apply {
                    arguments = bundleOf(
                        "point_cost" to pointsRequired,
                        "point_balance" to currentPoints,
                        "cash_label" to priceDisplay
                    )
                    dialogHelper = RewardDetailArgs(fragment, couponId)
                }

                dialog.showDialogOnce(
                    fragment.childFragmentManager,
                    PointRewardRedeemConfirmDialogFragment::class.java.simpleName
                )
            }

            else -> {
                (target as () -> Unit).invoke()
            }
        }
    }
}
