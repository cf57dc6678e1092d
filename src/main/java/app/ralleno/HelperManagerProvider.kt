/*
 * Each time it is invoked, it builds a new ProductListListener around the home fragment's
 * sectionsManager as it stands at that moment.
 */
package app.ralleno

import app.productlist.ProductListListener
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment

class HelperManagerProvider(private val homeFragment: ElvaToHomeFragment) : () -> ProductListListener {

    override fun invoke(): ProductListListener {
        val helperManager = homeFragment.sectionsManager
        return ProductListListener(helperManager)
    }
}
