/*
 * Restricts an input field to whole numbers no larger than a point balance read from the
 * fragment's arguments.
 */
package app.callbacks

import android.text.InputFilter
import android.text.Spanned

class PointBalanceInputFilter(
    private val fragment: PointShareDialogFragment
) : InputFilter {

    // Allows blank input or a whole number not above the point balance in the arguments
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Builds the text as it would read after the edit; for example, dest "12" with "5" typed
        // at the end gives "125".
        val targetValue =
            dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length).toString()
        return if (targetValue.isBlank()) {
            null
        } else if (targetValue.toIntOrNull()?.let { it.toDouble() <= (fragment.arguments?.getDouble("arg_point_balance") ?: 0.0) } == true) {
            null
        } else {
            ""
        }
    }
}
