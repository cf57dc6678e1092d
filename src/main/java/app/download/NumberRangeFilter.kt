/*
 * Input filter that lets an edit through only if the resulting text parses as an integer within
 * min..max inclusive.
 */
package app.download

import android.text.InputFilter
import android.text.Spanned

class NumberRangeFilter(
    private val min: Int,
    private val max: Int,
    private val onLimitReached: (() -> Unit)? = null
) : InputFilter {
    /**
     * Returning null keeps the typed text unchanged, while returning an empty string blocks it.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        return try {
            // Builds the would-be text by inserting source at dstart. For example, dest "12" with
            // "3" typed at position 2 gives "123", which is rejected when max is 100.
            val input = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dstart)
            // Empty or non-numeric text, and numbers outside Int range, throw here and are blocked
            // without calling onLimitReached.
            val number = input.toInt()
            if (number > max || min > number) {
                onLimitReached?.invoke()
                ""
            } else null
        } catch (nfe: NumberFormatException) {
            ""
        }
    }
}
