/*
 * Observes favourite-action resources and, when an activity exists, hands each one to its response
 * handling, running ResponseActionHandler type 0 on success.
 */
package app.cart.checkout

import com.pelnotro.loyalty.data.api.Resources

class FavouriteResultHandler(val owner: StartRequestBinder) : (Resources<*>?) -> Unit {
    override fun invoke(resources: Resources<*>?) {
        val activity = owner.fragment.mainActivity
        if (activity == null) {
            return
        }
        activity.handleRestfulAPIResponse(resources!!, onSuccess = { ResponseActionHandler(0, resources, owner).invoke() })
    }
}
