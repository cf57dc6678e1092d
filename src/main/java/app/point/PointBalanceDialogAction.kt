/*
 * Opens the point share dialog as a bottom sheet owned by the fragment's child fragment manager,
 * with the current available point balance as its argument.
 */
package app.point

import androidx.core.os.bundleOf
import app.callbacks.PointShareDialogFragment
import app.pointinfo.PointInfoRepository
import app.ui.helpers.showBottomSheetDialog
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment

class PointBalanceDialogAction(private val fragment: PointInfoFragment) : () -> Unit {

    override fun invoke() {
        val dialog = PointShareDialogFragment().apply {
            // When getPointInfo returns null or has no total, the balance sent to the dialog falls
            // back to 0.0.
            arguments = bundleOf(
                "arg_point_balance" to (PointInfoRepository.getPointInfo()?.totalAvailablePoints ?: 0.0)
            )
        }
        showBottomSheetDialog(dialog, fragment.childFragmentManager)
    }
}
