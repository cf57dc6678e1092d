/*
 * Keeps a quantity between minQuantity and maxQuantity behind minus and plus icons and an editable
 * number field. Clicks, typing and the editor action go to handler objects that receive this view.
 * validateAndSetQuantity is the one path that clamps a value, writes it to the field and recolours
 * the icons, and it does nothing while the view is disabled. refreshState redraws everything from
 * the enabled flag and runs in init and after each setEnabled. A keyboard visibility listener is
 * attached through the hosting activity and released when that activity is destroyed.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.QuantityValidationAction
import com.pelnotro.loyalty.R
import common.ShopEasyQuantityIncrementClickListener
import com.pelnotro.loyalty.databinding.ViewShopEasyProductQuantitySeletorBinding
import helpers.EditorActionListener
import app.ui.helpers.findContextWrapper
import app.ui.helpers.logJson
import android.app.Application
import android.os.Bundle
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import app.elvato.listeners.ElvaToQuantityDecrementClickListener
import app.elvato.listeners.ElvaToQuantityFocusListener
import app.elvato.listeners.ElvaToQuantityValidationWatcher

/** Registers [listener] for this activity's keyboard visibility; the result unregisters it. */
private fun Activity.attachListener(listener: KeyboardVisibilityEventListener): Unregistrar =
    KeyboardVisibilityEvent.registerEventListener(this, listener)

/** Unregisters the keyboard listener [handle] once [activity] is destroyed, then stops watching. */
private class ActivityDestroyWatcher(private val handle: Unregistrar, private val activity: Activity) :
    Application.ActivityLifecycleCallbacks {
    // Callbacks arrive for every activity in the application, so only the watched one triggers
    // cleanup, which removes this watcher and the keyboard listener.
    override fun onActivityDestroyed(activity: Activity) {
        if (activity == this.activity) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            handle.unregister()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

class ElvaToProductQuantitySelector(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding = ViewShopEasyProductQuantitySeletorBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Invoked only by validateAndSetQuantity with invokeCallback true; setQuantity, setMaxQuantity
     * and setMinQuantity pass false, so changes made from code do not notify it.
     */
    var onQuantityChangedListener: ((Int) -> Unit)? = null
    @JvmField
    var quantity = 1
    @JvmField
    var storedQuantity = 1
    @JvmField
    var maxQuantity = 1000
    @JvmField
    var minQuantity = 1
    @JvmField
    var validateContentOnTextChange = true
    private val equalColor: Int
    private val highColor: Int
    private val lowColor: Int

    init {
        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ElvaToProductQuantitySelector, 0, 0
        )
        try {
            equalColor = array.getColor(
                3,
                context.getColor(R.color.circle_k_red)
            )
            highColor = array.getColor(
                1,
                context.getColor(R.color.circle_k_red)
            )
            lowColor = array.getColor(
                0,
                context.getColor(R.color.light_gray)
            )
            val padding = array.getDimensionPixelSize(2, 0)
            binding.ivMinus.setPadding(padding, padding, padding, padding)
            binding.ivPlus.setPadding(padding, padding, padding, padding)
            // -1 means the attribute is absent, and then the field's minimum width is left as it
            // is.
            array.getDimensionPixelSize(4, -1)
                .takeIf { it != -1 }
                ?.let { binding.etQuantity.minWidth = it }
        } finally {
            array.recycle()
        }

        binding.ivMinus.setOnClickListener(ElvaToQuantityDecrementClickListener(this))

        binding.ivPlus.setOnClickListener(ShopEasyQuantityIncrementClickListener(1, this))

        binding.etQuantity.addTextChangedListener(ElvaToQuantityValidationWatcher(this))

        val quantityAction = QuantityValidationAction(1, this)

        binding.etQuantity.setOnEditorActionListener(
            EditorActionListener(binding.etQuantity, quantityAction)
        )

        // With the defaults quantity 1 and minQuantity 1, this shows 1, with minus in equalColor
        // and plus in highColor.
        refreshState()              //For initial default state

        // Nothing is attached when no activity is found; otherwise the unregister handle goes to
        // an ActivityDestroyWatcher so the listener does not outlive the activity.
        val decoratedContext = context.findContextWrapper()
        decoratedContext?.let { safeActivity ->
            val handle = safeActivity.attachListener(
                ElvaToQuantityFocusListener(this)
            )
            safeActivity.application
                .registerActivityLifecycleCallbacks(
                    ActivityDestroyWatcher(
                        handle = handle, activity = safeActivity
                    )
                )
        }
    }

    /**
     * Minus takes equalColor at the minimum, highColor above it and lowColor below it; plus takes
     * highColor until maxQuantity is reached. With min 1 and max 10, quantity 1 gives equal/high,
     * 5 gives high/high and 10 gives high/low.
     */
    fun updateButtonTints() {
        with(binding) {
            val minusColor = when {
                quantity == minQuantity -> equalColor
                quantity > minQuantity -> highColor
                else -> lowColor
            }

            ivMinus.setColorFilter(minusColor)

            val plusColor = when {
                quantity < maxQuantity -> highColor
                else -> lowColor
            }

            ivPlus.setColorFilter(plusColor)
        }
    }

    fun refreshState() {
        val enabledColor = context.getColor(R.color.mine_shaft)
        val disabledColor = context.getColor(R.color.light_gray)

        binding.ivMinus.isEnabled = this.isEnabled
        binding.ivPlus.isEnabled = this.isEnabled

        with(binding.etQuantity) {
            isEnabled = this@ElvaToProductQuantitySelector.isEnabled
            setTextColor(if (!isEnabled) disabledColor else enabledColor)
        }

        // When disabled, the field shows 0 and both icons take lowColor, but quantity itself is
        // left untouched.
        if (this.isEnabled) {
            if (binding.etQuantity.text.toString() != quantity.toString()) {
                binding.etQuantity.setText(quantity.toString())
            }
            updateButtonTints()
        } else {
            binding.etQuantity.setText("0")
            binding.ivMinus.setColorFilter(lowColor)
            binding.ivPlus.setColorFilter(lowColor)
        }
    }

    /**FOR DYNAMIC QUANTITY SELECTOR BASED ON MAX QUANTITY **/
    fun setMaxInputDigitsBasedOnQuantity(maxAllowedQuantity: Int?) {
        // Swaps any length filter for one sized to the digit count of maxAllowedQuantity, at most
        // 4, and keeps the other filters: 250 gives 3, 12345 gives 4, and null or a negative value
        // gives 4.
        with(binding.etQuantity) {
            val currentFilters = filters.toMutableList()
            currentFilters.removeAll { it is InputFilter.LengthFilter }
            var effectiveDigits = 4
            if (maxAllowedQuantity != null && maxAllowedQuantity >= 0) {
                effectiveDigits = minOf(maxAllowedQuantity.toString().length, 4)
            }

            if (effectiveDigits > 0) {
                currentFilters.add(InputFilter.LengthFilter(effectiveDigits))
            }
            filters = currentFilters.toTypedArray()
        }
    }

    /**
     * Clamped to minQuantity..1000, so with min 1, 5000 becomes 1000 and 0 becomes 1. Quantity is
     * then re-clamped without notifying. coerceIn throws if minQuantity exceeds 1000.
     */
    fun setMaxQuantity(max: Int) {
        maxQuantity = max.coerceIn(minQuantity, 1000)
        validateAndSetQuantity(
            newQuantity = quantity, invokeCallback = false
        )
    }

    /**
     * Only a minimum above maxQuantity is changed, lowered to it (max 10 and min 15 give 10); zero
     * or negative values are kept as given.
     */
    fun setMinQuantity(min: Int) {
        minQuantity = if (min > maxQuantity)
            maxQuantity else min
        validateAndSetQuantity(
            newQuantity = quantity, invokeCallback = false
        )
    }

    /**
     * super runs first so refreshState reads the new value.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshState()
    }

    fun setQuantity(quantity: Int) {
        // Stored before clamping, and even while disabled, when validateAndSetQuantity returns
        // early: 50 with max 10 stores 50 but shows 10.
        this.storedQuantity = quantity
        validateAndSetQuantity(
            newQuantity = quantity, invokeCallback = false
        )
        binding.etQuantity.clearFocus()
    }

    fun validateAndSetQuantity(newQuantity: Int, invokeCallback: Boolean) {
        if (!this.isEnabled) return
        // coerceIn needs minQuantity <= maxQuantity and throws otherwise; with the range 1..10, 15
        // becomes 10 and 0 becomes 1.
        val validQuantity = newQuantity.coerceIn(minQuantity, maxQuantity)
        logJson("validateAndSetQuantity" +
                " , newQuantity : $newQuantity" +
                ", invokeCallback : $invokeCallback" +
                " , validQuantity :$validQuantity"+
                ", currentQuantity : ${this.quantity}", this)
        if (validQuantity != quantity) {
            quantity = validQuantity
        }

        // The listener gets the clamped value even if it equals the previous one, and the whole
        // view is then refreshed.
        if (invokeCallback) {
            onQuantityChangedListener?.invoke(quantity)
            refreshState()
        }

        binding.etQuantity.apply {
            // Rewriting only text that differs avoids re-firing the text watcher; after a rewrite
            // the cursor moves to the end.
            if (text.toString() != quantity.toString()) {
                setText(quantity.toString())
                setSelection(length())
            }
        }
        updateButtonTints()
    }

    /**
     * The JVM name avoids a clash with the generated setter of onQuantityChangedListener, which
     * has the same name and parameter type.
     */
    @JvmName("setQuantityChangedListener")
    fun setOnQuantityChangedListener(listener: (Int) -> Unit) {
        onQuantityChangedListener = listener
    }

    fun setValidateContentOnTextChange(value: Boolean) {
        this.validateContentOnTextChange = value
    }
}
