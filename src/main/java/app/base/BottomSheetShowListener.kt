/*
 * Styles a bottom sheet dialog once it is shown. It finds the sheet container and applies the
 * background from the owning fragment. Only when heightPercentage is set does it pin the sheet to
 * that share of the screen height; if the container is not found, nothing happens.
 */
package app.base

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import app.ui.helpers.setBottomSheetBackground
import com.pelnotro.loyalty.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/*
 * Listener that enables background design on the bottom sheet
 */
class BottomSheetShowListener(private val dialogFragment: BackgroundBottomSheetFragment) :
    DialogInterface.OnShowListener {

    @Suppress("UnsafeCallOnNullableType")
    override fun onShow(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet
        ) as? ViewGroup
        bottomSheet?.run {
            with(dialogFragment) {
                setBottomSheetBackground(this, this@run)

                // For example, 0.6 on a display 2000 pixels tall gives 1200 pixels; toInt drops
                // any fraction.
                heightPercentage?.let { screenPercentage ->
                    val layoutHeight =
                        (resources.displayMetrics.heightPixels * screenPercentage).toInt()

                    layoutParams.height = layoutHeight
                    // Reassigning the same params makes the view request a new layout with the
                    // changed height.
                    layoutParams = layoutParams

                    // A peek height equal to the full height, the expanded state, no hiding, no
                    // collapsed step and no dragging together keep the sheet fixed at that height.
                    BottomSheetBehavior.from<View>(this@run).apply {
                        peekHeight = layoutHeight
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isHideable = false
                        skipCollapsed = true
                        isDraggable = false

                        val stateListener = BottomSheetStateListener(this)
                        // addBottomSheetCallback adds it only when no equal listener is held, so
                        // showing the dialog again does not stack equal listeners.
                        addBottomSheetCallback(stateListener)
                    }
                }
            }
        }
    }
}
