/*
 * A titled attribute section whose options sit in wrapping flexbox rows. Item clicks go to a
 * callback built with this view, and onOptionSelected holds the string listener that callers set
 * through setOnOptionSelected.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import app.valbetec.ElvaToProductAttributeOptionAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import attributes.AttributeOptionClickCallback
import com.pelnotro.loyalty.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import app.binding.TitledListBinding

class ElvaToProductAttributeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

  val binding: TitledListBinding

  val optionAdapter: ElvaToProductAttributeOptionAdapter

  /**
   * Null until a listener is set. The click callback receives this view, so it can reach the
   * listener from here.
   */
  var onOptionSelected: ((String) -> Unit)? = null

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_shop_easy_product_attribute, this, false)
    addView(view)

    binding = TitledListBinding.bind(view)

    optionAdapter = ElvaToProductAttributeOptionAdapter(R.layout.holder_shop_easy_product_attribute_option)
    // Options flow left to right and wrap onto new rows instead of scrolling.
    binding.rvOptions.layoutManager = FlexboxLayoutManager(context).apply {
      flexDirection = FlexDirection.ROW
      flexWrap = FlexWrap.WRAP
    }
    binding.rvOptions.adapter = optionAdapter
    optionAdapter.onItemClickCallback = AttributeOptionClickCallback(this)
  }

  @JvmName("setOptionSelectedListener")
  fun setOnOptionSelected(listener: (String) -> Unit) {
    onOptionSelected = listener
  }

  companion object {

    const val DEFAULT_INDEX = 0
  }
}
