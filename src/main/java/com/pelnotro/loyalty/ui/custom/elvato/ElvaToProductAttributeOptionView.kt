/*
 * An option chip with a fixed background. It adds a custom out-of-stock drawable state so the
 * background drawable can style unavailable options.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelnotro.loyalty.R

class ElvaToProductAttributeOptionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

  /**
   * Read only in onCreateDrawableState, so a change shows only after the drawable state is
   * rebuilt.
   */
  var outOfStock = false

  init {
    setBackgroundResource(R.drawable.bg_attribute_option)
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Reserves spare slots in the state array. Merging uses one of them.
    val drawableState = super.onCreateDrawableState(extraSpace + 2)
    if (outOfStock) {
      mergeDrawableStates(
        drawableState,
        intArrayOf(R.attr.state_out_of_stock)
      )
    }
    return drawableState
  }
}
