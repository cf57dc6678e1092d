package callbacks

import androidx.lifecycle.Observer
import app.download.FavoriteCache
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/**
 * The search request's state on the search result screen (kind 2): loading and errors go to the
 * activity; found groups fill the favourite cache and the category filter, then the list is
 * filtered and sorted again.
 */
class SearchSuggestionObserver(
    val fragment: ElvaToSearchResultFragment,
    val kind: Int
) : Observer<Resources<List<ElvaToProductGroup>>> {

    override fun onChanged(value: Resources<List<ElvaToProductGroup>>) {
        fragment.mainActivity?.handleRestfulAPIResponse(value) {
            val groups = value.response.orEmpty()
            FavoriteCache.cacheProductGroups(groups)
            fragment.categoryViewModel.setCategoriesFrom(fragment.requireContext(), groups)
            fragment.applySorting()
        }
    }
}
