/*
 * A collapsible section: a title row with an arrow that shows or hides a body text when tapped.
 * The expanded flag is shared by bind and toggle. bind stores the flag and the callback, fills the
 * texts and sets the arrow pose and tint directly, with no animation. toggle flips the flag, shows
 * or hides the body, animates the arrow between the green and grey tints and reports the new
 * state. The whole view hides itself when bind gets null or empty text.
 */
package com.pelnotro.loyalty.ui.custom.event.preorder

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pelnotro.loyalty.databinding.ViewPreOrderExpandableBinding
import com.pelnotro.loyalty.R
import app.ui.helpers.animateArrow
import app.ui.helpers.fromHtmlCompat
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible

class PreOrderExpandableView (context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    val binding: ViewPreOrderExpandableBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pre_order_expandable, this, false)
        addView(view)
        binding = ViewPreOrderExpandableBinding.bind(view)
        // The title and the arrow both call toggle, so a tap on either one switches the state.
        binding.tvTitle.setOnClickListener {
            toggle()
        }
        binding.ivArrow.setOnClickListener {
            toggle()
        }
    }

    /**
     * Reads index 0 of the PreOrderExpandableView styleable and recycles the TypedArray. It is
     * null when there are no attrs, and bind copies it into tvTitle.
     */
    private val title: String? = if (attrs != null) {
        context.obtainStyledAttributes(attrs, R.styleable.PreOrderExpandableView).run {
            getString(0).also {
                recycle()
            }
        }
    } else {
        null
    }

    /**
     * The arrow tints are resolved lazily, on first use in bind or toggle, and then reused.
     */
    private val expandedArrowColor : Int by lazy {
        ContextCompat.getColor(context, R.color.green)
    }

    private val collapsedArrowColor : Int by lazy {
        ContextCompat.getColor(context, R.color.grey_shadow)
    }

    var expanded : Boolean = false
    var onToggleListener : (Boolean) -> Unit = {}

    /**
     * Flips from the current flag, so bind should set it first to match what is on screen. The
     * arrow animation and the listener both get the new value.
     */
    fun toggle() {
        expanded = !expanded
        if (expanded) {
            binding.tvContent.showIfNotVisible()
        } else {
            binding.tvContent.setGone()
        }
        binding.ivArrow.animateArrow(expanded, expandedArrowColor, collapsedArrowColor)
        onToggleListener(expanded)
    }

    /**
     * The flag and the callback are stored before the empty-text check, so they are kept even when
     * the view is hidden and nothing else is set.
     */
    fun bind(text: String?, link: String?, expanded: Boolean, onToggleListener: (Boolean) -> Unit) {
        this.expanded = expanded
        this.onToggleListener = onToggleListener
        if (text.isNullOrEmpty()) {
            this.setGone()
            return
        } else {
            this.showIfNotVisible()
        }
        binding.run {
            tvTitle.text = title
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tvContent.setTextColor(context.getColor(R.color.gray_666))
            // Newlines become <br> before HTML parsing, which would otherwise drop them; "a\nb"
            // shows as two lines.
            tvContent.text = fromHtmlCompat(text.replace("\n", "<br>"))
            if (expanded) {
                // A rotation of 180 is the expanded pose and 0 the collapsed one; they are set at
                // once, so rebinding never plays the animation.
                ivArrow.rotation = 180f
                ivArrow.imageTintList = ColorStateList.valueOf(expandedArrowColor)
                tvContent.showIfNotVisible()
            } else {
                ivArrow.rotation = 0f
                ivArrow.imageTintList = ColorStateList.valueOf(collapsedArrowColor)
                tvContent.setGone()
            }
            if (link.isNullOrEmpty()) {
                tvLink.setGone()
            } else {
                tvLink.showIfNotVisible()
                tvLink.setOnClickListener {
                }
            }
        }
    }
}
