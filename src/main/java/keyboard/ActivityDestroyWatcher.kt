/*
 * Lifecycle callback that waits for one activity's destruction, then unregisters itself from that
 * activity's application and releases the keyboard listener handle. Events from other activities
 * and every other lifecycle stage are ignored.
 */
package keyboard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.base.BaseActivity

class ActivityDestroyWatcher(private val listener: ListenerHandle, private val activity: BaseActivity) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == this.activity) {
            // Unregistering first stops further callbacks to this object once its activity is
            // gone.
            this.activity.application.unregisterActivityLifecycleCallbacks(this@ActivityDestroyWatcher)
            this.listener.release()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

}
