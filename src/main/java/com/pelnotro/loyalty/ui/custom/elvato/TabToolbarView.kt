/*
 * Inflates a toolbar layout into itself and, once the back icon has been laid out, gives that icon
 * the same height as the placeholder view, a size that is only known after layout.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.pelnotro.loyalty.databinding.ViewTabToolbarBinding
import app.ui.helpers.runWhenLaidOut
import app.ui.helpers.setOnClickAction

class TabToolbarView(
        context: Context, attrs: AttributeSet?,
) :
        ConstraintLayout(context, attrs, 0) {

    /**
     * Attached to this view at inflation, so the layout's children become this toolbar's children.
     */
    val binding: ViewTabToolbarBinding =
            ViewTabToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /** The same binding, under the name the redeem screen uses. */
    val viewBinding: ViewTabToolbarBinding
        get() = binding

    init {
        binding.ivBack.runWhenLaidOut {
            binding.ivBack.updateLayoutParams {
                height = binding.viewPlaceholder.height
            }
        }
        binding.ivBack.setOnClickAction { false }
    }
}
