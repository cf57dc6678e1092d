/*
 * Maps each product button status to a full appearance: background, text color, label, icon, icon
 * tint, enabled flag and alpha. ReadyToAdd and IncompleteData share applyAddToCartState and differ
 * only in whether the button is enabled. Every branch sets all seven properties, so no look from
 * an earlier state carries over.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToProductButtonStatus
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat

class ElvaToProductButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : MaterialButton(context, attrs, 0) {

  fun setState(state: ElvaToProductButtonStatus) {

    when (state) {
      is ElvaToProductButtonStatus.ReadyToAdd -> {
        applyAddToCartState(enabled = true)
      }
      is ElvaToProductButtonStatus.IncompleteData -> {
        applyAddToCartState(enabled = false)
      }
      is ElvaToProductButtonStatus.OutOfStock -> {
        setBackgroundColor(context.getColor(R.color.scarlet))
        setTextColor(context.getColor(R.color.white))
        setText(context.getString(R.string.pre_order_sold_out))
        setIcon(null)
        setIconTint(null)
        setEnabled(false)
        setAlpha(0.3f)
      }
      is ElvaToProductButtonStatus.WillRestock -> {
        setBackgroundColor(context.getColor(R.color.scarlet))
        setTextColor(context.getColor(R.color.white))
        setText(context.getString(R.string.shop_easy_product_detail_add_to_restock_list))
        setIcon(null)
        setIconTint(null)
        setEnabled(true)
        setAlpha(1f)
      }
      is ElvaToProductButtonStatus.AddedToRestockList -> {
        setBackgroundColor(context.getColor(R.color.cumulus))
        setTextColor(context.getColor(R.color.gray_666))
        setText(context.getString(R.string.shop_easy_product_detail_remove_from_restock_list))
        setIcon(null)
        setIconTint(null)
        setEnabled(true)
        setAlpha(1f)
      }
    }
  }

  fun applyAddToCartState(enabled: Boolean) {
    setBackgroundColor(context.getColor(R.color.scarlet))
    setTextColor(context.getColor(R.color.white))
    setText(context.getString(R.string.shop_easy_product_detail_add_to_cart))
    setIcon(context.getDrawable(R.drawable.shop_easy_toolbar_shopping_cart))
    setIconTint(ContextCompat.getColorStateList(context, R.color.white))
    setEnabled(enabled)
    // Alpha follows the enabled flag: 1 when the button is enabled, 0.3 when it is dimmed and
    // disabled.
    setAlpha(if (enabled) 1f else 0.3f)
  }
}
