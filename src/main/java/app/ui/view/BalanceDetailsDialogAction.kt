/*
 * Builds one formatted line per balance detail of a PointInfo and shows the lines in a
 * PointBalanceDetailDialogFragment from the view's activity.
 */
package app.ui.view

import app.callbacks.PointBalanceDetailDialogFragment
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.formatPlainDecimal
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PointInfo
import com.pelnotro.loyalty.ui.custom.PointInfoToolbarView

class BalanceDetailsDialogAction(
    private val view: PointInfoToolbarView,
    private val pointInfo: PointInfo,
) : () -> Unit {
    override fun invoke() {
        // A detail is skipped when its balance is null or not above 0.0 (so 0.0 is dropped) or
        // when formatExpiryDate returns null; a null list, or no lines left, ends the action with
        // no dialog.
        val balanceDetails =
            pointInfo.balanceDetailList
                ?.mapNotNull { detail ->
                    val balance =
                        detail.balance
                            ?.takeIf { it > 0.0 }
                            ?: return@mapNotNull null

                    val expiryDate =
                        view.formatExpiryDate(detail.expirationDate)
                            ?: return@mapNotNull null

                    view.context.getString(
                        R.string.point_info_balance_detail_expiry,
                        balance.formatPlainDecimal(),
                        expiryDate,
                    )
                }
                ?.ifEmpty { null }
                ?: return

        val fragmentManager = view.context.findFragmentActivity()?.supportFragmentManager ?: return
        val tag = PointBalanceDetailDialogFragment::class.java.name
        // Nothing is shown once the manager has saved its state, where show would throw, or while
        // a dialog with this class-name tag is already present, so repeated taps open only one.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(tag) == null) {
            PointBalanceDetailDialogFragment.newInstance(balanceDetails)
                .show(fragmentManager, tag)
        }
    }
}
