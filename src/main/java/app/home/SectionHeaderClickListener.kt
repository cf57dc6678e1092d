package app.home

import app.download.NavigationManager
import app.download.SessionState
import com.pelnotro.loyalty.R

/**
 * "More" on a home section header: opens the tab (or list) the section previews. Section types
 * follow HomeContentAdapter: 2 promotions, 3 e-stamps, 4 gifts (members only) and 5 events.
 */
class SectionHeaderClickListener(private val adapter: HomeContentAdapter, private val sectionType: Int) : () -> Unit {
    override fun invoke() {
        when (sectionType) {
            2 -> NavigationManager.navigateToContainer(R.id.nav_promo_container)
            3 -> NavigationManager.navigateToContainer(R.id.nav_dratetec_container)
            4 -> if (SessionState.isLoggedIn()) {
                NavigationManager.navigateToContainer(R.id.nav_gift_container)
            } else {
                NavigationManager.toDefaultLogin()
            }
            5 -> NavigationManager.navigateToNestedEvent()
        }
    }
}
