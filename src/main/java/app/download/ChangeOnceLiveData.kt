package app.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.helpers.logJson
import java.util.concurrent.atomic.AtomicBoolean

class ChangeOnceLiveData<T> : MutableLiveData<T>() {
    val dispatched: AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only logs; the extra observer is still registered.
        if (hasActiveObservers()) {
            "Multiple observers registered but only one will be notified of changes.".logJson(this)
        }
        super.observe(owner, ChangeOnceObserver(this, observer))
    }

    override fun setValue(value: T?) {
        // The flag is set before dispatch, so observers notified synchronously already see it
        // true.
        dispatched.set(true)
        super.setValue(value)
    }
}

/** This live data's values, each passed on to one observer once: a view rebuilt later is not handed an old value again. */
fun <T> LiveData<T>.once(): LiveData<T> = ChangeOnceLiveData<T>().also { once -> observeForever { once.value = it } }
