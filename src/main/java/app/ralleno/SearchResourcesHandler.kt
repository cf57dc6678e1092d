/*
 * Passes a search Resources result to the activity's response handler, which fills the
 * everyone-is-buying list through SearchProductsLoader on success.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchFragment

object SearchResourcesHandler {

    operator fun invoke(fragment: ElvaToSearchFragment): (Any?) -> Unit =
        { it: Any? -> fragment.mainActivity?.handleRestfulAPIResponse(it as Resources<*>, onSuccess = SearchProductsLoader(fragment)) }
}
