/*
 * Lets the user pick a gift card amount, either from a wrapping grid of fixed values or by typing
 * a custom amount. setValues splits the incoming list: Fixed entries fill the adapter, and the
 * first Custom entry is kept as a template. selectValue highlights a grid item and hides the
 * custom input. showCustomValueInput clears the grid highlight and opens the input, prefilled with
 * the template's price. emitCustomValue parses the typed text and sends a copy of the template
 * carrying that price. The click, text and editor-action listeners are built with this view and
 * routed back into these methods.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import app.valbetec.GiftCardValueAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.elvato.CheckoutCallbacks
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import android.view.View
import com.pelnotro.loyalty.databinding.ElvaToGiftCardValuePickerBinding
import app.ui.helpers.setVisible
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import app.elvato.listeners.ElvaToGiftCardEditorActionListener
import app.elvato.listeners.ElvaToGiftCardPickerClickListener
import app.elvato.listeners.ElvaToGiftCardTextWatcher

/** [View.setVisible] with the view passed first. */
private fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

class ElvaToGiftCardValuePickerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

  val binding: ElvaToGiftCardValuePickerBinding

  internal val adapter: GiftCardValueAdapter

  var onValueSelectedListener: ((ElvaToGiftCardValue) -> Unit)? = null

  // Template for typed amounts, set by setValues. It is null when the list held no Custom entry,
  // and then emitCustomValue emits nothing.
  var customValue: ElvaToGiftCardValue.Custom? = null

  /** The value last emitted to the listener. */
  var selectedValue: ElvaToGiftCardValue? = null

  /** Sets [listener] for picked values, keeping each one as [selectedValue]. */
  @JvmName("setValueSelectedListener")
  fun setOnValueSelectedListener(listener: (ElvaToGiftCardValue) -> Unit) {
    // Wraps the caller's listener so selectedValue is updated before it runs. Assigning
    // onValueSelectedListener directly skips this, and selectedValue then stays unchanged.
    onValueSelectedListener = { value ->
      selectedValue = value
      listener(value)
    }
  }

  init {
    // The layout is inflated unattached and then added explicitly, so it becomes the single child
    // of this ConstraintLayout.
    val view =
      LayoutInflater.from(context).inflate(R.layout.view_shop_easy_gift_card_value_picker, this, false)
    addView(view)

    binding = ElvaToGiftCardValuePickerBinding.bind(view)

    adapter = GiftCardValueAdapter(R.layout.holder_shop_easy_gift_card_value)
    // Starts with no fixed value highlighted until selectValue is called.
    adapter.selectedPosition = RecyclerView.NO_POSITION
    binding.rvValues.adapter = adapter
    binding.rvValues.layoutManager = FlexboxLayoutManager(context).apply {
      flexDirection = FlexDirection.ROW
      flexWrap = FlexWrap.WRAP
    }
    adapter.onItemClickCallback = CheckoutCallbacks(this)

    binding.viewCustomValue.setOnClickListener(ElvaToGiftCardPickerClickListener(this))
    binding.etValue.addTextChangedListener(ElvaToGiftCardTextWatcher(this))
    binding.etValue.setOnEditorActionListener(ElvaToGiftCardEditorActionListener(this))

    // The custom option and its input start hidden, whatever the layout declares.
    setVisible(binding.viewCustomValue, false)
    setVisible(binding.etValue, false)
  }

  fun setValues(values: List<ElvaToGiftCardValue>) {
    // Entries that are neither Fixed nor Custom are dropped. Only the first Custom entry is kept,
    // so extra ones are ignored.
    adapter.setData(values
      .mapNotNull { it as? ElvaToGiftCardValue.Fixed })
    customValue = values
      .mapNotNull { it as? ElvaToGiftCardValue.Custom }
      .firstOrNull()
  }

  fun selectValue(position: Int, emitVal: Boolean) {
    // Reselecting the current position skips the redraw, but the custom input is still unchecked
    // and hidden below.
    if (position != adapter.selectedPosition) {
      val oldPosition = adapter.selectedPosition
      adapter.selectedPosition = position
      adapter.notifyItemChanged(oldPosition)
      adapter.notifyItemChanged(adapter.selectedPosition)
    }

    binding.viewCustomValue.setChecked(false)

    setVisible(binding.groupCustomValue, false)

    if (emitVal) {
      // position must index adapter.data, since it is read directly.
      adapter.data[position].let {
        onValueSelectedListener?.invoke(it)
      }
    }
  }

  fun showCustomValueInput(requestFocus: Boolean) {

    // Clears the grid highlight and redraws the previously selected cell, so a fixed value and the
    // custom input are never shown as selected together.
    val oldIndex = adapter.selectedPosition
    adapter.selectedPosition = RecyclerView.NO_POSITION
    adapter.notifyItemChanged(oldIndex)

    binding.viewCustomValue.setChecked(true)
    setVisible(binding.groupCustomValue, true)

    // The field is empty when there is no template or its price is null. Otherwise the price is
    // formatted, for example 25.00 becomes "25".
    binding.etValue.setText(formatAmount(customValue?.originalProduct?.price))

    if (requestFocus) {
      binding.etValue.requestFocus()
      (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        binding.etValue,
        InputMethodManager.SHOW_IMPLICIT
      )
    }
  }

  fun emitCustomValue() {
    var amountStr = binding.etValue.text.toString()
    // Accepts a comma as the decimal separator, so "12,5 " becomes "12.5".
    amountStr = amountStr.replace(",", ".").trim()
    if (amountStr.isBlank()) {
      return
    }

    // Non-blank text that does not parse, such as "abc", becomes zero and is still emitted.
    val amount = amountStr.toBigDecimalOrNull() ?: BigDecimal.ZERO

    // Emits a copy and leaves customValue itself unchanged, so reopening the input shows the
    // template price again.
    customValue?.let { it ->
      onValueSelectedListener?.invoke(
        it.copy(
          price = amount
        )
      )
    }
  }

  companion object {

    const val DEFAULT_INDEX = 0

    // Whole amounts are shown without decimals, all others with two
    @JvmStatic
    fun formatAmount(amount: BigDecimal?): String {
      if (amount == null) {
        return ""
      }
      // Zero is normalised to scale 0 directly, so values like 0.00 count as whole. For 10.00,
      // stripping gives 1E+1 with scale -1, which prints "10". For 12.50, stripping gives scale 1,
      // which prints "12.50". For 9.999, the result rounds half up to "10.00".
      val normalized = if (amount.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else amount.stripTrailingZeros()
      if (normalized.scale() <= 0) {
        return amount.setScale(0, RoundingMode.HALF_UP).toString()
      }
      return amount.setScale(2, RoundingMode.HALF_UP).toString()
    }
  }
}
