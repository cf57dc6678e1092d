package app.callbacks

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import app.ui.helpers.setBottomSheetBackground
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.b_2

class BottomPickDateShowListener(val bottomSheet: b_2, val fragment: BottomPickDateDialogFragment) : DialogInterface.OnShowListener {
  /**
   * The cast assumes design_bottom_sheet is a FrameLayout; any other view type throws. The custom
   * background is applied only when the arguments request it.
   */
  override fun onShow(dialog: DialogInterface?) {
    val bottomSheetView = bottomSheet.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
    val behaviour = BottomSheetBehavior.B(bottomSheetView)
    behaviour.I(BottomSheetBehavior.STATE_EXPANDED)
    if (fragment.getArgs().useCustomBackground) {
      fragment.setBottomSheetBackground(bottomSheetView)
    }
  }
}
