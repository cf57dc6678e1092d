/*
 * Once the pick-date bottom sheet is shown, this listener moves its sheet container straight to
 * the expanded state. It applies the rounded background only when the fragment's roundedTopBg
 * argument is true.
 */
package app.callbacks

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import app.ui.helpers.setBottomSheetBackground
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomPickDateShowListener(val bottomSheet: BottomSheetDialog, val fragment: BottomPickDateDialogFragment) : DialogInterface.OnShowListener {
  override fun onShow(dialog: DialogInterface?) {
    // A null lookup makes this cast throw, so the dialog must contain design_bottom_sheet.
    val bottomSheetView = bottomSheet.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
    val behaviour = BottomSheetBehavior.from(bottomSheetView)
    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    if (fragment.args.roundedTopBg) {
      setBottomSheetBackground(fragment, bottomSheetView)
    }
  }
}
