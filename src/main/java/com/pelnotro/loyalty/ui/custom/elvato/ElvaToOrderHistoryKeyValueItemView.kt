/*
 * A key/value row. The key comes from the styleable attribute at index 0 or from setKeyText.
 * setValueText only changes the text and logs each call, so callers must run updateVisibility
 * afterwards to hide the row when the value is empty.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ShopEasyOrderHistoryKeyValueBinding
import app.ui.helpers.isVisible
import app.ui.helpers.logJson
import app.ui.helpers.setVisible

class ElvaToOrderHistoryKeyValueItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

  private val binding: ShopEasyOrderHistoryKeyValueBinding

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_shop_easy_order_history_key_value_item, this, false)
    addView(view)

    binding = ShopEasyOrderHistoryKeyValueBinding.bind(view)

    // Only XML inflation sets the key here. Views built in code need setKeyText.
    attrs?.let {
      val a = context.obtainStyledAttributes(it, R.styleable.ElvaToOrderHistoryKeyValueItemView, 0, 0)
      setKeyText(a.getString(0))
      a.recycle()
    }
  }

  fun setKeyText(text: String?) {
    binding.tvKey.text = text
  }

  fun setValueText(text: String?) {

    logJson(
      "views : $this, " +
        "setValueText called : $text",
      this
    )

    binding.tvValue.text = text
  }

  fun updateVisibility() {
    // Hides the whole row, not just the value, when the value text is null or empty. For example,
    // "" hides the row and "0" keeps it visible.
    this.setVisible(binding.tvValue.text.isNullOrEmpty().not())

    logJson(
      "views : $this, " +
        "binding.tvValue.text : ${binding.tvValue.text}, " +
        "isVisible called : ${this.isVisible()}",
      this
    )
  }
}
