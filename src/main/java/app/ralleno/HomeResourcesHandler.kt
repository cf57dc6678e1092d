/*
 * Gives each home API result to the main activity's response handler with silent loading and runs
 * HomeContentLoader on success. With no main activity, the result is ignored.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment

class HomeResourcesHandler(
   private val homeFragment: ElvaToHomeFragment
) : (Resources<*>) -> Unit {
    override fun invoke(resources: Resources<*>) {
        val activity = homeFragment.mainActivity
        activity?.let {
            it.handleRestfulAPIResponse(
                resources,
                LoadingType.Silent,
                onSuccess = HomeContentLoader(homeFragment, resources)
            )
        }
    }
}
