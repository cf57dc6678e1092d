/*
 * Routes a single result value to one of three screens. The two API branches pass the response to
 * a handler together with a DeferredScreenAction built from the same response and type. The search
 * branch shows the result count, toggles the list and empty views, and submits the list.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.HomePageResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/**
 * Type 0 expects a PickUpDateDialogFragment and type 1 a HomeFragment, each receiving an API
 * result. Any other type expects a ElvaToSearchResultFragment and a product list. A mismatched
 * pair throws ClassCastException.
 */
class HomeResultHandler(val fragment: Fragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                val fragment = fragment as PickUpDateDialogFragment
                // resources!! throws NullPointerException on a null result. If the activity is not
                // a MainActivity, the result is dropped without handling.
                val resources = p1 as Resources<Any>?
                (fragment.requireActivity() as? MainActivity)?.handleRestfulAPIResponse(resources!!, onSuccess = DeferredScreenAction(fragment, resources, 0))
            }
            1 -> {
                val fragment = fragment as HomeFragment
                val resources = p1 as Resources<HomePageResponse>?
                fragment.handleResponse(resources!!, fragment.homeViewModel.homePageResponse, null, DeferredScreenAction(fragment, resources, 1))
                // The refresh spinner is stopped once handleResponse returns, whatever the
                // response held.
                if (fragment.binding.swipeRefresh.isRefreshing) fragment.binding.swipeRefresh.isRefreshing = false
            }
            else -> {
                val fragment = fragment as ElvaToSearchResultFragment
                val itemCount = p1 as List<ElvaToProductGroup>
                // The count string is formatted with the list size, so 3 groups format it with 3.
                fragment.binding.tvResultCount.text = fragment.getString(R.string.shop_easy_search_result_count).format(itemCount.size)

                // A non-empty list shows the indicator and the list and hides the empty view and
                // divider. An empty list does the reverse.
                val isVisible = itemCount.isNotEmpty()
                fragment.binding.indicatorLike.setVisible(isVisible)
                fragment.binding.productList.setVisible(isVisible)

                // no result
                fragment.binding.run {
                    emptyProductListView.root.setVisible(!isVisible)
                    dividerListBottom.setVisible(!isVisible)
                }

                // The list is submitted even when empty.
                fragment.binding.productList.submitList(itemCount)
            }
        }
    }
}
