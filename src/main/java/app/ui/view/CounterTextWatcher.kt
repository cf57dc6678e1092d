/*
 * Keeps the CounterView's edit text a plain integer and passes each value that parses to its
 * afterTextChanged callback.
 */
package app.ui.view

import android.text.Editable
import android.text.TextWatcher
import com.pelnotro.loyalty.ui.custom.CounterView

class CounterTextWatcher(private val counterView: CounterView) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // An emptied field is reset to "1"; setText re-enters this watcher with that value.
        if (counterView.binding.editText.text?.toString()?.isEmpty() == true)
            counterView.binding.editText.setText("1")
        else {
            val count = counterView.binding.editText.text?.toString()?.toIntOrNull()
            // Example: "007" parses to 7 and is rewritten as "7"; text that does not parse gives
            // null, which clears the field and then resets it to "1".
            if (counterView.binding.editText.text?.toString() != count?.toString())
                counterView.binding.editText.setText(count?.toString())
        }
        editable?.toString()?.toIntOrNull()?.let { counterView.afterTextChanged?.invoke(it) }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
