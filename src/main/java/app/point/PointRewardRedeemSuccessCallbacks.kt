package app.point

import androidx.navigation.fragment.findNavController
import app.ui.helpers.withMainActivity as ifMainActivity
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.point.PointRewardRedeemSuccessFragment

/**
 * Kind 0 navigates from redeem success to my rewards. Other kinds need an AppToolbar and pass
 * false to setDrawerEnabledAndLocked, the reverse of DrateTecNavigationAction kind 1.
 */
class PointRewardRedeemSuccessCallbacks(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {

            0 -> {
                val fragment = target as PointRewardRedeemSuccessFragment
                fragment.findNavController().navigate(R.id.action_frag_point_reward_redeem_success_to_frag_point_my_reward, null, null)
            }

            else -> {
                val toolbar = target as AppToolbar
                toolbar.context.ifMainActivity { activity ->
                    activity.setDrawerEnabledAndLocked(false)
                }
            }
        }
    }
}
