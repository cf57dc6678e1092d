/*
 * Shows the point cost, the current balance and an optional store cash charge, all read from the
 * fragment arguments, and forwards the back and confirm clicks to dialogHelper.
 */
package app.callbacks

import androidx.core.view.isVisible
import app.base.DimmedDialogFragment
import app.point.RewardDetailArgs as RewardDetailDialogHelper
import app.ui.helpers.formatPlainDecimal
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogPointRewardRedeemConfirmBinding

class PointRewardRedeemConfirmDialogFragment :
    DimmedDialogFragment(R.layout.dialog_point_reward_redeem_confirm) {
    private val binding by viewBindingOf(DialogPointRewardRedeemConfirmBinding::bind)

    /**
     * The caller must set this. While it is null, both buttons do nothing.
     */
    var dialogHelper: RewardDetailDialogHelper? = null

    override fun isSlideAnimated() = false

    override fun onSetupViews() {
        binding.apply {
            // getDouble gives 0.0 for a missing key, so absent amounts show as zero.
            tvPointCost.text = requireArguments().getDouble("point_cost").formatPlainDecimal()
            tvCurrentBalanceValue.text = requireArguments().getDouble("point_balance").formatPlainDecimal()
            // The charge line is shown only for a non-blank label. A label of only spaces hides
            // the line, yet its text is still formatted from that label.
            tvStoreCashCharge.isVisible = requireArguments().getString("cash_label")?.isNotBlank() == true
            tvStoreCashCharge.text = requireArguments().getString("cash_label")
                ?.let { getString(R.string.point_reward_detail_redeem_confirm_store_cash, it) }
                .orEmpty()
        }
    }

    override fun onLoadData() {
        binding.apply {
            btnBack.setOnClickAction {
                dialogHelper?.dismissConfirmDialog()
            }
            btnConfirm.setOnClickAction {
                dialogHelper?.requestPointReward()
            }
        }
    }

    companion object
}
