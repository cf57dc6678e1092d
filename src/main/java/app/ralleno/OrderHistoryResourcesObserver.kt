/*
 * Hands an order history response to the main activity's response handling and runs
 * FragmentDeferredAction 1 on the fragment on success. A null mainActivity skips everything, and a
 * null response throws at the !!.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToOrderHistoryFragment
import app.fragment.callbacks.FragmentDeferredAction

class OrderHistoryResourcesObserver(public val fragment: ElvaToOrderHistoryFragment) :
    (Resources<*>?) -> Unit {
    override fun invoke(e: Resources<*>?) {
        val m1: MainActivity? = this.fragment.mainActivity
        if (m1 != null) {
            m1.handleRestfulAPIResponse(
                e!!,
                onSuccess = { FragmentDeferredAction(this.fragment, 1).invoke() }
            )
        }
    }
}
