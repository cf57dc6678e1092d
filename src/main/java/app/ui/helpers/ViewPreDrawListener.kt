package app.ui.helpers

import android.view.View
import android.view.ViewTreeObserver

/**
 * One-shot pre-draw listener: on the view's next pre-draw it removes itself, runs the callback and
 * lets the frame draw.
 */
class ViewPreDrawListener(private val view: View, private val callback: () -> Unit) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        callback()
        return true
    }
}
