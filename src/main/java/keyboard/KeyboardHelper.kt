/*
 * Detects the on-screen keyboard from how much of the window is hidden, and registers
 * global-layout listeners whose removal is held by a ListenerHandle.
 */
package keyboard

import android.graphics.Rect
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

object KeyboardHelper {

    /** @param activity the activity whose content view is checked */
    fun isKeyboardVisible(activity: FragmentActivity): Boolean {
        val bounds = Rect()
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content).rootView
        decorView.getWindowVisibleDisplayFrame(bounds)
        val loc = IntArray(2)
        activity.findViewById<ViewGroup>(android.R.id.content).getLocationOnScreen(loc)

        val height = decorView.rootView.height
        // For a 2000 px root with a 1200 px visible frame and content starting at y 80, the
        // difference is 720, above the 300 threshold, so the keyboard counts as shown; with a 1920
        // px frame the difference is 0.
        val heightDiff = height - bounds.height() - loc[1]
        return heightDiff > (height * 0.15)
    }

    fun attachListener(activity: FragmentActivity, observer: BooleanObserver): ListenerHandle {
        val window = activity.window
        // A window whose masked soft-input mode equals ADJUST_NOTHING is rejected, because it
        // would never resize and the layout listener would see no change.
        if (window.attributes.softInputMode and 0x30 == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. " +
                    "In this case window will not be resized")
        }
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content).rootView
        val listener = GlobalLayoutListener(activity, observer)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The caller must keep this handle and release it to remove the listener.
        return ListenerHandle(activity, listener)
    }
}
