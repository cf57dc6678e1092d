/*
 * Casts an API result to Resources and passes it to the main activity's response handler with a
 * PickUpDateResponseHandler. Nothing happens when no main activity is attached.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import handlers.PickUpDateResponseHandler

class PickUpDateResultHandler(private val fragment: SelectPickUpDateFragment) : (Any?) -> Unit{
    override fun invoke(result: Any?) {
        val resources = result as Resources<*>
        fragment.mainActivity?.handleRestfulAPIResponse(resources, responseHandler = PickUpDateResponseHandler(1, resources, fragment))
    }
}
