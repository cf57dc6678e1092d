package helpers

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ui.helpers.hideKeyboard

/**
 * The keyboard's done (or go/search/next) action on [editText]: runs [onDone], then clears the
 * field's focus and closes the keyboard.
 */
class EditorActionListener(
    private val editText: EditText,
    private val onDone: () -> Any?
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val isDone = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
        if (!isDone) return false
        onDone()
        editText.clearFocus()
        editText.hideKeyboard()
        return true
    }
}
