/*
 * A one-argument callback switched on a type code, with the target fragment cast per branch. Type
 * 0 passes an API response to the main activity's handler, with PushNotificationOrRevealTask type
 * 1 run on success. Type 1 maps a redeem-list status string to a tab button and returns it. Other
 * types apply a cart update event to the product adapter and refresh the content.
 */
package app.scratchcard

import app.base.ShareBaseFragment
import app.callbacks.PushNotificationOrRevealTask
import app.belnoto.ElvaToBaseFragment
import app.ralleno.ElvaToRedeemCodeListFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.ElvaToCartUpdateEvent
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardRevealAllPrizeFragment

class ScratchCardRevealAllPrizeHandler(
    private val target: ShareBaseFragment,
    private val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (type) {
            0 -> {
                val fragment = target as ScratchCardRevealAllPrizeFragment
                val resources = p as Resources<*>?
                val activity: MainActivity? = fragment.mainActivity
                // With no main activity, the response is dropped. With an activity, a null
                // response throws NullPointerException at the non-null assertion.
                if (activity != null) activity.handleRestfulAPIResponse(
                    resources!!,
                    onSuccess = PushNotificationOrRevealTask(1, fragment)
                )
                return Unit
            }
            1 -> {
                val fragment = target as ElvaToRedeemCodeListFragment
                val status = p as String
                // This is the only branch that returns something other than Unit. A status equal
                // to the CancelledOrExpired value gives btnCancelledExpired, and any other string,
                // empty included, gives btnUnused.
                return with(fragment.binding) {
                    when (status) {
                        ElvaToRedeemListType.Code.CancelledOrExpired.value -> btnCancelledExpired
                        else -> btnUnused
                    }
                }
            }
            else -> {
                val fragment = target as ElvaToBaseFragment
                val adapterHolder = fragment.productAdapter
                val update = p as ElvaToCartUpdateEvent
                when (update) {
                    is ElvaToCartUpdateEvent.ProductUpdate -> {
                        // The adapter gets the full list, with false, only when some product
                        // matches both cartItemId and sectionId. refreshContent runs either way.
                        val product = fragment.getViewModel().products.value?.find { it.cartItemId == update.cartItemId && it.sectionId == update.sectionId }
                        if (product != null) adapterHolder.setProducts(fragment.getViewModel().products.value.orEmpty(), false)

                        fragment.refreshContent()
                    }
                    ElvaToCartUpdateEvent.AllProducts -> {
                        // A null product list becomes an empty one, which is passed with true.
                        val products = fragment.getViewModel().products.value ?: emptyList()
                        adapterHolder.setProducts(products, true)

                        fragment.refreshContent()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}
