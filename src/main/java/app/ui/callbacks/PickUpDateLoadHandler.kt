/*
 * Passes a resources result to the main activity, with a PickUpDateSetupTask for the same result
 * as its setup-done step. A null result throws only when the activity is present.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

class PickUpDateLoadHandler(val fragment: SelectPickUpDateFragment) : (Any?) -> Any? {
    override fun invoke(r: Any?): Any? {
        (r as Resources<*>?).let { fragment.mainActivity?.handleResult(it!!, setupObserversDone = PickUpDateSetupTask(fragment, it)) }
        return Unit
    }
}
