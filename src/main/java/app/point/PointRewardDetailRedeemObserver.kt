package app.point

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResponse
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment

class PointRewardDetailRedeemObserver(
    private val fragment: PointRewardDetailFragment
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        // The retry action is DrateTecNavigationAction kind 0, which navigates to redeem success
        // only when redeem data exists.
        this.fragment.handleResponse(it as Resources<PointRedeemRewardResponse>, this.fragment.viewModel.redeem, action = DrateTecNavigationAction(0, this.fragment))
    }
}
