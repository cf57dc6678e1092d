package app.ui.helpers

import android.os.SystemClock
import android.view.View

/** Adapts the no-argument action of [setOnClickAction] to the (View) -> Unit that [ClickListener] calls. */
class ClickAction(val block: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        block()
    }
}

/**
 * Forwards a click to [onSafeClick] unless it comes within [interval] ms of the last forwarded one, so
 * a quick second tap does not run the action twice.
 */
class ClickListener(
    val onSafeClick: (View) -> Unit,
    val interval: Long = 1000L
) : View.OnClickListener {

    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < interval) return
        lastClickTime = now
        onSafeClick(v)
    }
}
