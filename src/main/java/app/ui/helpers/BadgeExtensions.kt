/*
 * Shows a count on a badge text view, capped at "99+"; a zero or negative count hides the badge.
 */
package app.ui.helpers

import androidx.appcompat.widget.AppCompatTextView

internal fun AppCompatTextView.setBadgeCount(count: Int) {
    if (count > 0) {
        val formatted = when {
            count <= 99 -> count.toString()
            else -> "99+"
        }
        // A single digit gets no padding, while 12 or 150 (shown as "99+") get 4dp at the sides
        // and 2dp above and below.
        if (formatted.length == 1) {
            setPadding(0, 0, 0, 0)
        } else {
            val side = dpToPx(4f, context).toInt()
            val top = dpToPx(2f, context).toInt()
            setPadding(side, top, side, top)
        }
        text = formatted
        setVisible(true)
    } else {
        setGone()
    }
}
