package app.download

import androidx.lifecycle.Observer

/**
 * Passes a value of [liveData] on to [observer] only while the live data's dispatched flag is set,
 * clearing it: each value set reaches one observer once.
 */
class ChangeOnceObserver<T>(private val liveData: ChangeOnceLiveData<T>, private val observer: Observer<in T>) : Observer<T> {
    override fun onChanged(value: T) {
        if (liveData.dispatched.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
