package handlers

import androidx.lifecycle.Observer
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment

/**
 * Shows the product groups in a list of the search result screen: kind 1 is the result list,
 * which gives way to the empty state when there are none; any other kind the "everyone is
 * buying" list.
 */
class ProductClickObserver(
    val fragment: ElvaToSearchResultFragment,
    val kind: Int
) : Observer<List<ElvaToProductGroup>> {

    override fun onChanged(value: List<ElvaToProductGroup>) {
        val binding = fragment.binding
        if (kind == 1) {
            binding.viewProductList.submitList(value)
            binding.viewProductList.setVisible(value.isNotEmpty())
            binding.layoutEmpty.root.setVisible(value.isEmpty())
        } else {
            binding.viewEveryoneIsBuying.productView.submitList(value)
        }
    }
}
