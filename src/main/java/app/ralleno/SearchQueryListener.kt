/*
 * Runs a product group search for a submitted query: the toolbar shows the query, the repository
 * starts the request, and the result header repeats the query. A null query throws at the !!
 * before any request starts.
 */
package app.ralleno

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.databinding.FragmentElvaToSearchResultBinding

/** The page's one search field, the toolbar's: it shows the query searched for. */
private val FragmentElvaToSearchResultBinding.searchToolbar get() = viewAppToolbar

class SearchQueryListener(public val fragment: ElvaToSearchResultFragment) : (String?) -> Unit {
    override fun invoke(e: String?): Unit {
        val binding = this.fragment.binding
        binding.searchToolbar.setQueryText(e!!)
        val repository = this.fragment.searchResultViewModel.productGroupRepository
        // CategoryListUpdater later builds its category list from this same productGroups
        // resource.
        repository.productGroups.startRequest { ElvaToApiManager.searchProductGroup(e) }

        binding.tvSearchResultQuery.text = String.format(this.fragment.getString(R.string.shop_easy_search_result_query), e)
    }
}
