/*
 * Runs one of two unrelated callbacks, chosen by the kind fixed at construction, and casts the
 * target and argument to the types that branch needs.
 */
package app.ralleno

import app.download.SmsRetrieverLiveData
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToOrderHistoryFragment

/**
 * Kind 0 expects an order-history fragment and a ElvaToSorting; any other kind expects an
 * SmsRetrieverLiveData target.
 */
class ElvaToActionLambda(
    val kind: Int,
    val target: Any
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Both casts run first, so a wrong target or argument type throws
                // ClassCastException before updateOrderList is reached.
                val fragment = target as ElvaToOrderHistoryFragment
                val sorting = p1 as ElvaToSorting
                fragment.updateOrderList()
            }
            else -> {
                val liveData = target as SmsRetrieverLiveData
                val v = p1 as Void?
                logJson("registerSMSListener success", liveData)
            }
        }
    }
}
