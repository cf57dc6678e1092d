/*
 * Sets up the cart's top bar. On creation it inflates the layout, replaces the start buttons with
 * a back button, shows the normal-product reminder for a count of 0, and hands taps on the
 * select-all label to a click listener wrapping this toolbar. Callers then switch the title
 * between the two reminder strings and swap the select-all icon as the selection changes.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import toolbar.BackToolbarButtonMapper
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.databinding.ShopEasyCartToolbarBinding
import app.elvato.listeners.ElvaToCartToolbarClickListener
import app.toolbar.ShowMenuClickListener
import app.toolbar.ToolbarView

class ElvaToCartToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ToolbarView(context, attrs, 0) {

    val binding: ShopEasyCartToolbarBinding
    @JvmField
    var onSelectAllListener: (() -> Unit)? = null

    init {
        binding = ShopEasyCartToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        val backButtonMapper = BackToolbarButtonMapper()

        binding.run {
            setFullHeight(statusBarPlaceholder.root)

            // The views and the button map are both cleared before addButtons, so it starts from
            // an empty row and an empty map.
            llStartButtons.removeAllViews()
            buttonViewMap.clear()
            addButtons(llStartButtons, listOf(ToolbarType.Back.Back to backButtonMapper))
            showNormalProductReminder(0)
            tvSelectAll.setOnClickListener(ElvaToCartToolbarClickListener(this@ElvaToCartToolbar))
        }
    }

    override fun createButtonMap() = linkedMapOf<ToolbarType, OnClickListener?>(
        ToolbarType.Back.Back to ShowMenuClickListener(this),
    )

    fun showNormalProductReminder(count: Int) {

        // The count fills the resource's format placeholder; for example, a count of 3 is
        // substituted into the reminder text.
        binding.tvTitle.text = String.format(context.getString(R.string.shop_easy_checkout_reminder_normal_product), count)
    }

    fun showGiftCardReminder(count: Int) {

        binding.tvTitle.text = String.format(context.getString(R.string.shop_easy_checkout_reminder_gift_card), count)
    }

    fun updateSelectAllIcon(isChecked: Boolean) {
        val imageDrawable = if (isChecked) {
            R.drawable.select_all_selected
        } else {
            R.drawable.select_all_unselected
        }

        binding.tvSelectAll.apply {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size, because otherwise the icon would have no size and would not show. A
            // missing drawable clears the start icon.
            val drawable = this@ElvaToCartToolbar.context.getDrawable(imageDrawable)?.apply {
                setBounds(0,0,intrinsicWidth,intrinsicHeight)
            }

            // Set the compound drawable
            setCompoundDrawables(drawable, null, null, null)
        }
    }
}
