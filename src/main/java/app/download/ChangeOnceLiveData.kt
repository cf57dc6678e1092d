/*
 * A MutableLiveData that wraps every observer in ChangeOnceObserver and raises the dispatched flag
 * whenever a value is set on the main thread.
 */
package app.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.helpers.logJson
import java.util.concurrent.atomic.AtomicBoolean

class ChangeOnceLiveData<T> : MutableLiveData<T>() {
    /**
     * This class only ever sets the flag to true.
     */
    val dispatched: AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A second active observer only causes a log entry; registration still goes ahead.
        if (hasActiveObservers()) {
            "Multiple observers registered but only one will be notified of changes.".logJson(this)
        }
        super.observe(owner, ChangeOnceObserver(this, observer))
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue, so observers notified synchronously already see it as
        // true.
        dispatched.set(true)
        super.setValue(value)
    }
}
