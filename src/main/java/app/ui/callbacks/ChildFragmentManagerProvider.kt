/*
 * Returns, by kind, either a dialog launcher bound to the pick-up date fragment's child fragment
 * manager or the progress circle's current angle.
 */
package app.ui.callbacks

import app.ui.dialog.AppDialogLauncher
import app.ui.view.CircleProgressAnimation
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

class ChildFragmentManagerProvider(val kind: Int, val source: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> AppDialogLauncher((source as SelectPickUpDateFragment).childFragmentManager)
        else -> (source as CircleProgressAnimation).circleView.currentAngle
    }
}
