/*
 * Holds weak references to an activity and its layout listener so that the handle never keeps
 * either alive, and removes the listener from the root view's tree observer on release.
 */
package keyboard

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class ListenerHandle(activity: FragmentActivity, listener: GlobalLayoutListener) {
    private val activity: WeakReference<Activity> = WeakReference(activity)
    private val listener: WeakReference<ViewTreeObserver.OnGlobalLayoutListener> = WeakReference(listener)

    fun release() {
        val activity = this.activity.get()
        val listener = this.listener.get()
        // If either one was collected, there is nothing to remove.
        if (activity != null && listener != null) {
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content).rootView
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        // Clearing both makes any later release a no-op.
        this.activity.clear()
        this.listener.clear()
    }
}
