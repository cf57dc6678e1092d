/*
 * Hands a search response to the main activity's response handling and runs SearchResultCallback
 * with kind 2 on success. A null mainActivity skips this, and a null response throws at the !!.
 */
package app.ralleno

import app.callbacks.SearchResultCallback
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

class SearchResourcesObserver(public final val fragment: ElvaToSearchResultFragment) : (Resources<*>?) -> Unit {
    override fun invoke(e: Resources<*>?) {
        val m1: MainActivity? = this.fragment.mainActivity
        if (m1 != null) {
            m1.handleRestfulAPIResponse(
                e!!,
                onSuccess = { SearchResultCallback(2, fragment).invoke() }
            )
        }
    }
}
