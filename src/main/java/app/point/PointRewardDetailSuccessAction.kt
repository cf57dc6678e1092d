package app.point

import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment

/** A loaded reward detail (kind 1): the redeem button follows the new detail. */
class PointRewardDetailSuccessAction(private val kind: Int, private val fragment: PointRewardDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.updateRedeemButton(fragment.viewModel.detail.response?.data)
    }
}
