/*
 * Binds an already inflated dialog_bottom_calendar view to its generated binding class.
 */
package com.pelnotro.loyalty.ui.dialog

import android.view.View
import com.pelnotro.loyalty.databinding.DialogBottomCalendarBinding

object ViewBindingInflater : (View) -> DialogBottomCalendarBinding {
    override fun invoke(view: View) = DialogBottomCalendarBinding.bind(view)
}
