/*
 * Keeps the RedCounterView's edit text a number no larger than maxCount and reports the typed
 * value to countListener, or null when the field is empty.
 */
package app.ui.view

import android.text.Editable
import android.text.TextWatcher
import com.pelnotro.loyalty.ui.custom.RedCounterView

class RedCounterTextWatcher(private val redCounterView: RedCounterView) :
    TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val binding = redCounterView.binding
        if (editable?.toString().isNullOrEmpty().not()) {
            // Text that does not parse counts as 0; with maxCount 10, "12" is rewritten as "10"
            // and "05" as "5", each time moving the cursor to the end, and each setText re-enters
            // this watcher.
            val count = editable?.toString()?.toIntOrNull() ?: 0
            when {
                count > redCounterView.maxCount -> {
                    binding.editText.setText(redCounterView.maxCount.toString())
                    binding.editText.setSelection(binding.editText.text.length)
                }
                editable.toString() != count.toString() -> {
                    binding.editText.setText(count.toString())
                    binding.editText.setSelection(binding.editText.text.length)
                }
            }
            redCounterView.countListener?.invoke(count)
        } else redCounterView.countListener?.invoke(null)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
