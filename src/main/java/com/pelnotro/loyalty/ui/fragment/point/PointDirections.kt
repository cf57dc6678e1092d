package com.pelnotro.loyalty.ui.fragment.point

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.point.PointRewardDetailToRedeemSuccessAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResult

/**
 * Navigation actions of the reward detail screen, as Safe Args names them.
 */
object PointRewardDetailFragmentDirections {
    fun actionPointRewardDetailFragmentToPointRewardRedeemSuccessFragment(
        redeemResult: PointRedeemRewardResult
    ): NavDirections = PointRewardDetailToRedeemSuccessAction(redeemResult)
}

/**
 * Navigation actions of the redeem success screen: "redeem more" goes back to the reward list of
 * the point info screen.
 */
object PointRewardRedeemSuccessFragmentDirections {
    fun actionPointRewardRedeemSuccessFragmentToPointRewardListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.frag_point_info)
}
