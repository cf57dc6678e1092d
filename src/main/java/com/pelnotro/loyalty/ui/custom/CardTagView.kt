/*
 * Shows a colored label for a stamp card's state, or hides it, depending on a numeric tag code.
 * The label's text, background color and visibility are all set by bindTag.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelnotro.loyalty.R
import app.binding.TextPairBinding
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible

class CardTagView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    private val binding: TextPairBinding

    init {
        binding = TextPairBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 8 gives an expired label and 4 an expiring-soon label, both in the expiring color. 2 gives a
     * latest label in red, and 16 hides the view. Any other value leaves the view exactly as it
     * was.
     */
    fun updateTag(tag: Int) {
        when (tag) {
            8 -> {
                bindTag(R.string.stamp_expired, R.color.expiring)
                showIfNotVisible()
            }
            4 -> {
                bindTag(R.string.stamp_expire_soon, R.color.expiring)
                showIfNotVisible()
            }
            2 -> {
                bindTag(R.string.stamp_latest, R.color.circle_k_red)
                showIfNotVisible()
            }
            16 -> setInvisible()
        }
    }

    fun bindTag(textRes: Int, colorRes: Int) {
        binding.textView.text = resources.getString(textRes)
        val bind = binding.textView
        // This assumes the layout gives the text view a GradientDrawable background. Any other
        // background type throws a ClassCastException.
        val bgDrawable = bind.background as GradientDrawable
        bgDrawable.setColor(context.getColor(colorRes))
        bind.setTextColor(context.getColor(R.color.white))
        bind.showIfNotVisible()
    }

}
