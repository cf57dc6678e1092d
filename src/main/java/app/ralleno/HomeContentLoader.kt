/*
 * Success callback for the home init response. It updates the cart count, caches the product
 * groups, stops the swipe-refresh spinner, and fills the category row and the content list. It
 * then refreshes the "everyone is buying" section and hides the progress bar.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToInitResponse
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment
import app.download.FavoriteCache
import app.ui.helpers.setGone

/**
 * Loads content to [ElvaToHomeFragment]
 */
class HomeContentLoader(
    private val homeFragment: ElvaToHomeFragment,
    private val resources: Resources<*>
) : () -> Unit {

    override fun invoke() {
        val helperManager = homeFragment.sectionsManager
        // If sectionsManager or its countController is null, the count update is skipped.
        helperManager?.countController?.update((resources.response as ElvaToInitResponse?)?.totalCartItemCount)
        FavoriteCache.cacheProductGroups((resources.response as ElvaToInitResponse?)?.productGroups)

        homeFragment.binding.swipeRefresh.isRefreshing = false
        //Load categories
        homeFragment.categoryAdapter.setList(
            (resources.response as ElvaToInitResponse?)?.categoriesIconsOnTop?.let { ArrayList(it) }
        )
        //Load banners and Categories
        homeFragment.contentAdapter.setList(homeFragment.homeViewModel.getAllContent())
        homeFragment.updateEveryoneIsBuyingSection()
        homeFragment.binding.progressBar.setGone()
    }

}
