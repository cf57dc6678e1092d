package app.ui.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment

/**
 * This is like PickUpDateLoadHandler but finishes with PickUpDateSupplier of kind 0. A null r
 * throws.
 */
class PickUpDateLoadWithArgsHandler(val fragment: SelectPickUpDateFragment) : (Any?) -> Any? {
    override fun invoke(r: Any?): Any? {
        (r as Resources<*>?).let { fragment.mainActivity?.handleResult(it!!, setupObserversDone = PickUpDateSupplier(0, fragment, it)) }
        return Unit
    }
}
