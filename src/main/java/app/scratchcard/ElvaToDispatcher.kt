/*
 * Routes a one-argument call to one of two actions, chosen by the type code fixed at construction,
 * and always returns Unit. Type 0 passes the argument as a Boolean to the target callback. Any
 * other type submits the argument as product groups to the target fragment's product list view.
 */
package app.scratchcard

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

class ElvaToDispatcher(
    private val type: Int,
    private val target: Any
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        // Target and argument are cast to whatever the chosen branch expects, so a mismatched pair
        // throws ClassCastException.
        when (type) {
            0 -> {
                val cb = target as (Boolean) -> Unit
                val b = p as Boolean
                cb(b)
                return Unit
            }
            else -> {
                val fragment = target as ElvaToCategoryProductsFragment
                @Suppress("UNCHECKED_CAST")
                val list = p as List<ElvaToProductGroup>
                val listView: ElvaToProductListView = fragment.binding.viewProductList
                ElvaToProductListView.submitList(listView, list)
                return Unit
            }
        }
    }
}
