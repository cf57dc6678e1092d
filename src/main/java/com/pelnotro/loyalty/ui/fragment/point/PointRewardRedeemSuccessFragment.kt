/*
 * Confirms a completed redeem using the result passed in through the navigation arguments, showing
 * its image, name and remaining balance. When bound, it also refreshes the point balance. Three
 * buttons leave the flow: one opens the wallet and clears the nested point info graph, one returns
 * to the reward list, and one pops the whole nested graph.
 */
package com.pelnotro.loyalty.ui.fragment.point

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentPointRewardRedeemSuccessBinding
import app.point.PointRewardRedeemSuccessFragmentArgs
import app.pointinfo.PointInfoRepository
import app.ui.helpers.formatPlainDecimal
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class PointRewardRedeemSuccessFragment : BaseFragment(R.layout.fragment_point_reward_redeem_success) {

    override fun shouldShowBottomBar(): Boolean = false

    val binding by viewBindingOf(FragmentPointRewardRedeemSuccessBinding::bind)

    private val args by navArgs<PointRewardRedeemSuccessFragmentArgs>()

    override fun onWindowInsetsApplied(insets: WindowInsetsCompat) {
        binding.nsvContent.updatePadding(
            top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        )
    }

    override fun onBindActivity() {
        PointInfoRepository.fetchPointInfo(true)
        with(args.redeemResult) {
            binding.ivRewardBanner.loadImage(imageUrl)
            binding.tvRewardTitle.text = name
            // A null remaining balance is shown as "--".
            binding.tvPointBalanceValue.text = remainingPoints?.formatPlainDecimal() ?: "--"
        }
    }

    override fun onInitialize() {
        binding.btnMyReward.setOnClickAction {
            // Any exception thrown by navigate is discarded, so a failed navigation leaves the
            // user on this screen.
            runCatching {
                findNavController().navigate(
                    R.id.wallet_item,
                    null,
                    navOptions {
                        // Inclusive popping removes the nested point info graph and all its
                        // screens before wallet_item opens. Single top avoids stacking a second
                        // copy of wallet_item if it is already on top.
                        popUpTo(R.id.nested_nav_point_info) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                )
            }
        }
        binding.btnRedeemMore.setOnClickAction {
            runCatching {
                findNavController().navigate(PointRewardRedeemSuccessFragmentDirections.actionPointRewardRedeemSuccessFragmentToPointRewardListFragment())
            }
        }
        binding.btnHome.setOnClickAction {
            // With inclusive set to true, the nested graph itself is popped, returning to whatever
            // lies below it. Unlike the other two buttons, this call is not wrapped in
            // runCatching.
            findNavController().popBackStack(R.id.nested_nav_point_info, true)
        }
    }
}
