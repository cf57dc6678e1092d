/*
 * Builds untyped callbacks: for search, a picked SelectionItem's label starts a new search; for
 * the cart, a Resources result goes to the activity's response handler, which runs CartResultTask
 * on success.
 */
package app.ralleno

import app.ui.callbacks.CartResultTask
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment

object SearchCartResultHandler {

    operator fun invoke(fragment: ElvaToSearchFragment): (Any?) -> Unit =
        { it: Any? -> fragment.performSearch((it as SelectionItem<*>).label) }

    internal operator fun invoke(fragment: ElvaToCartFragment): (Any?) -> Unit =
        { it: Any? -> fragment.mainActivity?.handleRestfulAPIResponse(it as Resources<*>, onSuccess = { CartResultTask(it, fragment)() }) }
}
