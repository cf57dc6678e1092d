/*
 * Runnable that opens the soft keyboard for a given edit text, using that field's context.
 */
package app.callbacks

import androidx.appcompat.widget.AppCompatEditText
import app.ui.helpers.showKeyboard

class ShowKeyboardRunnable(
    val editText: AppCompatEditText,
) : Runnable {
    override fun run() {
        showKeyboard(editText, editText.context)
    }
}
