/*
 * Turns a tutorial tap into navigation to the guides detail destination, passing the tutorial's ID
 * in a bundle under "id".
 */
package listeners

import androidx.core.os.bundleOf
import app.download.NavigationManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.ui.fragment.GuidesFragment

/** A tutorial tap of GuidesFragment: opens GuidesDetailsFragment with the tutorial's id. */
class GuidesItemListener(private val fragment: GuidesFragment) : (GuidesResponse.GuidesData) -> Unit {
    override fun invoke(item: GuidesResponse.GuidesData) {
        // A tap that arrives after the fragment was detached is dropped.
        if (!fragment.isAdded) return
        NavigationManager.navController.value?.navigate(R.id.frag_guides_details, bundleOf("id" to item.ID), NavigationManager.createNavOptions())
    }
}
