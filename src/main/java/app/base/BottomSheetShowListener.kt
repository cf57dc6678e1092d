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
        // Throws ClassCastException for other dialog types; BackgroundBottomSheetFragment always
        // supplies a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet
        ) as? ViewGroup
        bottomSheet?.run {
            with(dialogFragment) {
                setBottomSheetBackground(this@run)

                // The height is fixed only when heightPercentage is set, e.g. 2000 px screen
                // height × 0.5 gives 1000 px.
                heightPercentage?.let { screenPercentage ->
                    val layoutHeight =
                        (resources.displayMetrics.heightPixels * screenPercentage).toInt()

                    layoutParams.height = layoutHeight
                    // Reassigning the params makes the view lay out again with the new height.
                    layoutParams = layoutParams

                    BottomSheetBehavior.B(this@run).apply {
                        H(layoutHeight)
                        I(3)
                        G(false)
                        V = true
                        W = false

                        val stateListener = BottomSheetStateListener(this)
                        // Added only when k0 holds no equal listener, so showing the dialog again
                        // does not stack equal listeners.
                        if (!k0.contains(stateListener)) {
                            k0.add(stateListener)
                        }
                    }
                }
            }
        }
    }
}
