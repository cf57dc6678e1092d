/*
 * A checkable gift-card value tile whose checked state feeds both the drawable state, which drives
 * the selector background, and the text and icon colors. The initial icon visibility and text come
 * from styled XML attributes, and setValue changes the text later. Every change to checked or
 * enabled goes through updateColors, which keeps the background and colors in step.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ShopEasyGiftCardValueItemBinding
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.R.styleable as Styleables

class ElvaToGiftCardValueItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0),
    Checkable {
    private var checked: Boolean = false
    val binding: ShopEasyGiftCardValueItemBinding

    init {
        binding = ShopEasyGiftCardValueItemBinding.inflate(LayoutInflater.from(context), this, true)

        context.theme.obtainStyledAttributes(attrs, Styleables.giftCardValueItemView, 0, 0).apply {
            try {
                // These are attribute indices 2 and 1 of the styleable array: the icon shows
                // unless that attribute is set to false, and unset text reads as null.
                val showIcon = getBoolean(2, true)
                val valueText = getString(1)

                binding.run {
                    icon.setVisible(showIcon)
                    value.text = valueText
                }
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                recycle()
            }
        }

        background = context.getDrawable(R.drawable.selector_gift_card_value_bg)
    }

    fun setValue(value: String) {
        binding.value.text = value
    }

    override fun toggle() {
        // Flips the flag and refreshes the drawable state and colors.
        checked = !checked
        updateColors()
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        // Returns early when nothing changed, which avoids a needless state refresh.
        if (this.checked == checked)
            return

        this.checked = checked
        updateColors()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColors()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that state_checked can be merged in when the tile is
        // checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }

        return drawableState
    }

    private fun updateColors() {
        refreshDrawableState()

        binding.run {
            // Disabled takes priority over checked: a disabled, checked tile shows silver text and
            // a silver icon.
            value.setTextColor(context.getColor(when {
                !isEnabled -> R.color.silver
                checked -> R.color.white
                else -> R.color.mine_shaft
            }))

            icon.imageTintList = context.getColorStateList(when {
                !isEnabled -> R.color.silver
                checked -> R.color.white
                else -> R.color.bright_red
            })
        }
    }

    companion object {
        @JvmField
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
