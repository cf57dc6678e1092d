/*
 * Runs, according to kind, either a keyboard display for an edit text or a stored lambda. A null
 * lambda target is skipped, while a target that is not a function fails the cast.
 */
package app.callbacks

import androidx.appcompat.widget.AppCompatEditText
import app.callbacks.showKeyboard as onViewFocused

class ViewActionRunnable(
    private val kind: Int,
    private val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val textInputEditText = target as AppCompatEditText
                onViewFocused(textInputEditText, textInputEditText.context)
            }
            else -> {
                val action = target as (() -> Unit)?
                action?.invoke()
            }
        }
    }
}
