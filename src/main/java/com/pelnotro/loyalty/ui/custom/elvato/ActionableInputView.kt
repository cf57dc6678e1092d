/*
 * A ConstraintLayout that shows a read-only drop-down field: an AutoCompleteTextView with an icon
 * at its end. The constructor inflates and checks the child views, builds the binding, reads the
 * styled attributes into an ActionableInputStyle and passes that style to setupView. When the
 * style is enabled, clicks on the root or the text field open or close the drop-down; otherwise
 * they call onActionListener. setState later switches the enabled flags, the icon visibility and
 * the text field's background; values come from setText or from picking an adapter item.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.elvato.ContextNavigator
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputStyle
import com.pelnotro.loyalty.databinding.ActionableInputBinding

class ActionableInputView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, DEFAULT_FLAGS) {
    val binding: ActionableInputBinding

    private var style: ActionableInputStyle
    private var dropDownShown: Boolean = false
    private var state: State

    var onActionListener: (() -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added by addView, so the inflated root becomes
        // this layout's child and the binding root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_actionable_input, this, false)

        addView(view)

        val actionableAutoCompleteTextView =
            ViewBindings.findChildViewById<AutoCompleteTextView>(view, R.id.autoCompleteTextView)
        // The icon is looked up only when the text view was found, so a missing text view leaves
        // both null and the when below reports the text view's ID first.
        val iconImageView = actionableAutoCompleteTextView?.let {
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconView)
        }
        if (actionableAutoCompleteTextView == null || iconImageView == null) {
            val missingId = when {
                actionableAutoCompleteTextView == null -> R.id.autoCompleteTextView
                else -> R.id.iconView
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = ActionableInputBinding(
            view as ConstraintLayout,
            actionableAutoCompleteTextView,
            iconImageView
        )

        // Must be assigned before setupView, because updateIconVisibility reads state.
        state = State.IDLE

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ActionableInputView,
            0, 0
        )
        // Indices are positions in the ActionableInputView styleable array. The default of -1 for
        // text size means unset, and setupView skips sizing for it.
        style = try {
            ActionableInputStyle(
                typedArray.getString(2), // hint
                typedArray.getColorStateList(3), // hint color
                typedArray.getColor(11, Color.BLACK), // text color
                typedArray.getDimension(12, -1f), // text size
                typedArray.getBoolean(6, true), // enabled
                typedArray.getBoolean(9, true), // icon enabled
                typedArray.getDrawable(4), // icon drawable
                typedArray.getColorStateList(5), // icon tint
                typedArray.getColor(1, Color.GRAY), // border color
                typedArray.getDimensionPixelSize(7, 0), // padding start
                typedArray.getDimensionPixelSize(8, 0), // padding top and bottom
                typedArray.getDimensionPixelSize(0, 0), // icon margin end
                typedArray.getBoolean(10, true) // single line
            )
        } finally {
            // Recycling in finally releases the TypedArray even if a getter throws.
            typedArray.recycle()
        }
        setupView(style)
    }

    /**
     * This runs from init, before any measure pass, so height is still 0 and the drop-down offset
     * starts at 0.
     */
    private fun setupView(style: ActionableInputStyle) {
        (binding.autoCompleteTextView as AutoCompleteTextView).dropDownVerticalOffset = height

        (binding.iconView as AppCompatImageView).apply {
            setImageDrawable(style.iconDrawable)
            imageTintList = style.iconColorTint
            // State is still IDLE here, so only style.iconEnabled decides visibility.
            updateIconVisibility()

            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = style.iconMarginRight

            // Text styling runs after layout so that the icon width is known for the end padding.
            post {
                val textView = binding.autoCompleteTextView as AutoCompleteTextView
                textView.hint = style.hint
                textView.setHintTextColor(style.hintColor)
                textView.setTextColor(style.textColor)
                val textSize = style.textSize
                // textSize is in pixels from getDimension. For example, 48px with scaledDensity 3
                // becomes setTextSize(SP, 16), which maps back to 48px. The hint gets an absolute
                // pixel span of the same size.
                if (textSize > 0f) {
                    val hint = textView.hint
                    if (hint != null) {
                        val spannableHint = SpannableString(hint)
                        spannableHint.setSpan(
                            AbsoluteSizeSpan(textSize.toInt(), false),
                            0,
                            hint.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        textView.hint = spannableHint
                    }
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        style.textSize / textView.resources.displayMetrics.scaledDensity
                    )
                }
                // TYPE_NULL turns off keyboard editing, so the text changes only through the text
                // setter or a drop-down pick.
                textView.inputType = InputType.TYPE_NULL
                // End padding leaves room for the icon. For example, icon width 24, paddingLeft 16
                // and iconMarginRight 8 give 48px. paddingTop is used for the bottom as well.
                textView.setPadding(
                    style.paddingLeft,
                    style.paddingTop,
                    (binding.iconView as AppCompatImageView).width + style.paddingLeft + style.iconMarginRight,
                    style.paddingTop
                )
                textView.setSingleLine(style.singleLine)
            }
        }

        binding.root.apply {
            // The root keeps this white fill; setState replaces the text field's background, not
            // the root's.
            background = createBackground(style.backgroundColor, Color.WHITE)

            // The click behaviour is chosen once here from style.enabled; setState does not rewire
            // it.
            if (style.enabled) {
                setOnClickListener { toggleDropDown() }
                (binding.autoCompleteTextView as AutoCompleteTextView).setOnClickListener { toggleDropDown() }
            } else {
                setOnClickListener { onActionListener?.invoke() }
                (binding.autoCompleteTextView as AutoCompleteTextView).setOnClickListener { onActionListener?.invoke() }
            }
        }
    }

    fun updateIconVisibility() {
        (binding.iconView as AppCompatImageView).isVisible = style.iconEnabled && state != State.DISABLED
    }

    /**
     * setText with filter false sets the value without filtering the adapter or opening the
     * drop-down.
     */
    var text: CharSequence?
        get() = (binding.autoCompleteTextView as AutoCompleteTextView).text
        set(value) = (binding.autoCompleteTextView as AutoCompleteTextView).setText(value, false)

    /** The input's state. */
    val currentState: State
        get() = state

    /** Redraws the input for its current state. */
    fun refreshInput() = setState(state)

    /**
     * IDLE and ACTIVE draw the same white background; only DISABLED uses light_grey and hides the
     * icon.
     */
    fun setState(state: State) {
        this.state = state

        binding.root.isEnabled = state != State.DISABLED
        (binding.autoCompleteTextView as AutoCompleteTextView).isEnabled = state != State.DISABLED
        updateIconVisibility()

        (binding.autoCompleteTextView as AutoCompleteTextView).background = when (this.state) {
            State.IDLE -> createBackground(style.backgroundColor, Color.WHITE)
            State.DISABLED -> createBackground(style.backgroundColor, context.getColor(R.color.light_grey))
            State.ACTIVE -> createBackground(style.backgroundColor, Color.WHITE)
        }
    }

    /**
     * A null border gives no stroke. Otherwise the stroke is 1dp, the corners are 4dp and the fill
     * is the given background.
     */
    private fun createBackground(@ColorInt border: Int?, @ColorInt background: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            border?.let { setStroke(ContextNavigator.dpToPx(1, context).toInt(), it) }
            cornerRadius = ContextNavigator.dpToPx(4, context)
            setColor(background)
        }

    /**
     * Calling this twice returns the drop-down to its first state; dropDownShown is read back from
     * isPopupShowing rather than flipped.
     */
    fun toggleDropDown() {
        if ((binding.autoCompleteTextView as AutoCompleteTextView).isPopupShowing) {
            (binding.autoCompleteTextView as AutoCompleteTextView).dismissDropDown()
        } else {
            (binding.autoCompleteTextView as AutoCompleteTextView).showDropDown()
        }
        // The drop-down's state is queried on each toggle, and the flag mirrors it afterwards.
        dropDownShown = (binding.autoCompleteTextView as AutoCompleteTextView).isPopupShowing
    }

    fun setAdapter(adapter: ArrayAdapter<*>) {
        (binding.autoCompleteTextView as AutoCompleteTextView).setAdapter(adapter)
    }

    /**
     * Selecting an item clears dropDownShown and passes the item's toString() to the callback.
     */
    fun setOnItemClickListener(itemClickListener: (String) -> Unit) {
        (binding.autoCompleteTextView as AutoCompleteTextView).setOnItemClickListener { parent, _, position, _ ->
            dropDownShown = false
            itemClickListener(parent.getItemAtPosition(position).toString())
        }
    }

    enum class State {
        IDLE, DISABLED, ACTIVE
    }

    companion object {
        /**
         * Passed as defStyleAttr; 0 means no default style attribute is looked up.
         */
        const val DEFAULT_FLAGS = 0
    }
}
