/*
 * A callback whose work depends on its type. For type 0 it takes a selected points value and
 * writes it to the input. It enables the convert button only when that value is positive and the
 * available points reach the minimum. It then fills the summary with the deducted points, the HKD
 * amount and an optional extra reward row. The other type reads nothing from its DialogResult
 * beyond the cast.
 */
package app.citi

import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import app.viewmodel.CashCouponViewModel
import elvato.ElvaToCheckoutFragment
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R
import app.ui.dialog.AppDialogResult as DialogResult
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment
import java.text.DecimalFormat

// Type 0 refreshes the conversion summary of step three; any other type leaves the checkout screen.
class StepThreeUiUpdater(
    private val target: BaseFragment,
    private val type: Int,
) : (Any?) -> Unit {
    /**
     * Type 0 expects a CitiPointConversionStepThreeFragment with an Int? selection. Other types
     * expect a ElvaToCheckoutFragment with a DialogResult. A wrong pairing throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                target as CitiPointConversionStepThreeFragment
                p1 as Int?

                target.binding.pointsInput.text = p1?.toString()
                target.binding.btnConvert.apply {
                    // A null selection throws NullPointerException here. For example, 500 selected
                    // with 3,000 available and a 1,000 minimum enables the button, and a selection
                    // of 0 or 800 available disables and dims it to half opacity.
                    if (p1!! > 0 && target.conversionViewModel.getAvailablePoints() >= target.conversionViewModel.getMinimumPoints()) {
                        alpha = 1f
                        isEnabled = true
                    } else {
                        alpha = 0.5f
                        isEnabled = false
                    }
                }

                // "#,###" groups thousands with commas and shows no decimals, so 1234567 becomes
                // "1,234,567" and any fraction is rounded away.
                val points = DecimalFormat("#,###").format(CashCouponViewModel.getPointsForSelected(target.conversionViewModel))
                // The points are shown with a leading minus because the card loses them, for
                // example "-12,345".
                target.binding.summary.discountValue.text = "-$points"
                // The HKD figure is transactionAmountFor applied to the view model's current
                // amount, grouped the same way and put into the citi_point_conversion_hkd format
                // string.
                target.binding.summary.labelView.text = String.format(
                    target.getString(R.string.citi_point_conversion_hkd),
                    DecimalFormat("#,###").format(
                        target.conversionViewModel.run { transactionAmountFor(amount.value) }
                    )
                )
                target.binding.summary.apply {
                    val extraReward = CashCouponViewModel.getExtraRewards(target.conversionViewModel)
                    // Only a zero reward hides the whole group; any other value, negative
                    // included, shows it with the grouped number.
                    if (extraReward == 0) {
                        group.setGone()
                    } else {
                        group.showIfNotVisible()
                        extraRewardText.text = String.format(
                            target.getString(R.string.citi_point_conversion_extra_reward_value),
                            DecimalFormat("#,###").format(extraReward)
                        )
                    }
                }
            }

            else -> {
                target as ElvaToCheckoutFragment
                p1 as DialogResult

                // Pending actions are cleared first; then the fragment's NavController pops the
                // top destination, and its Boolean result is ignored.
                target.clearPendingActions()
                NavHostFragment.findNavController(target).popBackStack()
            }
        }
    }
}
