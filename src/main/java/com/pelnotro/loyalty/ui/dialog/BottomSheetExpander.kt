/*
 * Forces a BottomSheetDialog's sheet fully open as soon as it appears, instead of leaving it in
 * the behavior's collapsed default.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.pelnotro.loyalty.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Expands the bottom sheet of [bottomSheetDialog] once the dialog is shown.
 */
class BottomSheetExpander constructor(private val bottomSheetDialog: BottomSheetDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // The sheet container is looked up by the Material library's own view id, and the cast
        // fails if that view is absent.
        val sheetInternal =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
            BottomSheetBehavior.from(sheetInternal)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
