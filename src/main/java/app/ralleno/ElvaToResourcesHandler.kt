/*
 * Builds a redeem-list callback that hands a Resources result to the activity's response handler
 * and runs ResponseUpdater kind 1 on success.
 */
package app.ralleno

import app.callbacks2.ResponseUpdater
import com.pelnotro.loyalty.data.api.Resources

object ElvaToResourcesHandler {

    operator fun invoke(fragment: ElvaToRedeemCodeListFragment): (Any?) -> Unit =
        { redeemResources: Any? ->
            fragment.mainActivity?.handleRestfulAPIResponse(
                redeemResources as Resources<*>,
                onSuccess = { ResponseUpdater(1, redeemResources, fragment).invoke() }
            )
        }
}
