/*
 * Shows one line of promotion text inside a card whose height is set to fit that line. The
 * constructor and every setter post adjustHeights. adjustHeights reads the text view's font
 * metrics, fixes the text view to one line height and gives the card that height plus the inner
 * layout's vertical padding. Text size comes from an XML attribute or from setPromotionTextSize,
 * and a change to it alters what adjustHeights computes, so the heights are computed again
 * afterwards.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewPromotionTextBinding

class PromotionTextView : RelativeLayout {
    val binding: ViewPromotionTextBinding
    var lineHeight = 0

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_promotion_text, this, false)
        addView(view)
        binding = ViewPromotionTextBinding.bind(view)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.PromotionTextView,
                0, 0
            )
            val textSize = typedArray.getDimensionPixelSize(
                R.styleable.PromotionTextView_promotionTextSize,
                0
            )
            // A size of 0 means the attribute was not set, so the layout's own size is kept. The
            // value is already in pixels.
            if (textSize > 0) {
                binding.tvPromotion.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize.toFloat()
                )
            }
            val padding =
                typedArray.getDimensionPixelSize(R.styleable.PromotionTextView_promotionPaddingVertical, -1)
            // -1 marks an unset attribute, so an explicit padding of 0 is still applied to top and
            // bottom.
            if (padding != -1) {
                binding.clRoot.setPadding(
                    binding.clRoot.paddingLeft,
                    padding,
                    binding.clRoot.paddingRight,
                    padding
                )
            }
            typedArray.recycle()
        }
        // Posted, so the first height pass runs after the attribute text size and padding above
        // are in place.
        binding.tvPromotion.post { adjustHeights() }
    }

    fun setPromotionTextSize(fontSize: Float) {
        // Unlike the XML attribute, this size is in sp.
        binding.tvPromotion.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fontSize
        )
        post {
            adjustHeights()
            // A second pass is queued on the card after the first pass has changed the layout
            // params.
            binding.cvPromotion.post { adjustHeights() }
        }
    }


    fun adjustHeights() {
        val fontMetrics = binding.tvPromotion.paint.fontMetricsInt
        // One line plus 20%. For example, top -30 and bottom 8 give (38 × 1.2).toInt() = 45 px,
        // which is also kept in lineHeight.
        lineHeight =
            ((fontMetrics.bottom - fontMetrics.top) * 1.2F).toInt()

        binding.tvPromotion.layoutParams = binding.tvPromotion.layoutParams.apply {
            height = lineHeight
        }

        binding.tvPromotion.gravity = Gravity.CENTER_VERTICAL

        // The card wraps the text line plus the vertical padding of the inner layout
        binding.cvPromotion.layoutParams = binding.cvPromotion.layoutParams.apply {
            height = lineHeight + binding.clRoot.paddingTop + binding.clRoot.paddingBottom
        }
    }

    /**
     * Clearing the parent's layout transition keeps it from animating the visibility change. Null
     * or empty text hides the view: GONE frees its space when goneOnAbsent is true, and INVISIBLE
     * keeps the space.
     */
    fun setPromotionText(text: String?, goneOnAbsent: Boolean) {
        (parent as? ViewGroup)?.layoutTransition = null

        // Set the new promo text
        binding.tvPromotion.text = text ?: ""

        // Set the visibility of the promo view depending on whether text is empty
        visibility = if (text.isNullOrEmpty()) (if (goneOnAbsent) GONE else INVISIBLE) else VISIBLE

        binding.cvPromotion.post { adjustHeights() }
        post { adjustHeights() }
    }
}
