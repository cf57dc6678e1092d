/*
 * Wraps a plain function as a LiveData Observer. Equality and hash follow the wrapped function, so
 * two delegates wrapping the same function count as the same observer.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverDelegate(@JvmField val functionDelegate: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        functionDelegate(value)
    }

  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      getFunctionDelegate() == other.getFunctionDelegate()
    } else false
  }

  override fun getFunctionDelegate(): Function<*> = functionDelegate

  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
